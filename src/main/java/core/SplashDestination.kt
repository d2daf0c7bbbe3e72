package core

/** Where the splash screen sends the user. */
enum class SplashDestination { MAIN, REGISTER }
