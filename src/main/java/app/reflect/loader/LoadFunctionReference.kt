/*
 * Exposes DescriptorLoader.loadFunction as a two-argument callable reference: invoke forwards the
 * loader and proto to loadFunction, while name, owner and signature describe that method for
 * reflection.
 */
package app.reflect.loader

import deserialization.DescriptorLoader
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer
import metadata.ProtoFunction

public object LoadFunctionReference : FunctionReference(2), (DescriptorLoader, ProtoFunction) -> Any? {
  public override val name: String
    get() = "loadFunction"

  public override fun getOwner(): KDeclarationContainer = DescriptorLoader::class

  /**
   * The JVM descriptor of loadFunction.
   */
  public override fun getSignature(): String =
      "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf${'$'}Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

  public override operator fun invoke(loader: DescriptorLoader, proto: ProtoFunction): Any? {
    return loader.loadFunction(proto)
  }
}
