/*
 * Empty final class with no members; only its name and package exist.
 */
package com.dalralin.android;

public final class CuApplication_ComponentTreeDeps {
}
