package com.android.launcher3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The coroutine scope of the launcher process, for work that outlives any one screen. */
object LauncherScope : CoroutineScope by MainScope()
