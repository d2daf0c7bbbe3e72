/*
 * Declares no members of its own, so every Callbacks method keeps the interface's behaviour.
 */
package shop;

import shopdata.Callbacks;

public final class NoOpCallbacks implements Callbacks {
}
