/*
 * ArrayList subtype that adds no members of its own.
 */
package com.dalralin.android.profile;

import java.util.ArrayList;

public final class ProfileItemList extends ArrayList {
}
