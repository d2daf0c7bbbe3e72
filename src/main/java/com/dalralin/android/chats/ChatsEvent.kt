/*
 * Marker interface that chats UI events implement; it declares no members.
 */
package com.dalralin.android.chats

interface ChatsEvent
