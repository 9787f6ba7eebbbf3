package ru.fenlenex.keyboard.app.ext

import androidx.compose.runtime.Composer
import ru.fenlenex.keyboard.lib.cache.CacheManager

// A cached file's line, in the lowered form that PoluslovoLambda (7) restarts it. Its body comes
// with the extension import (the Advanced issue); until then it draws nothing.
fun FileInfoView(fileInfo: CacheManager.FileInfo, composer: Composer, changed: Int) = Unit
