package ru.fenlenex.keyboard.ime.nlp.latin

import java.util.Locale

/**
 * Словосочетания для подсказки следующего слова.
 */
object RussianNextWords {

    /** Карта: контекст → список подсказок. */
    @JvmField
    val phrases: LinkedHashMap<String, List<String>> = LinkedHashMap<String, List<String>>().apply {
        val rawData = """меня зовут|Саша,Маша,Миша
как|дела,ты,вы
как дела|у,отлично,хорошо
добрый|день,вечер,утро
спасибо|большое,за,вам
до|свидания,завтра,встречи
в|доме,городе,школе"""
        for (line in rawData.lineSequence()) {
            // убираем лишние пробелы по краям
            val (ctxRaw, sugRaw) = line.trim().split('|')
            val ctx = ctxRaw.replace('ё', 'е')
            val suggestions = sugRaw.split(',')
            put(ctx, suggestions)
        }
    }

    /**
     * Выдаёт список продолжений или пустой список.
     */
    @JvmStatic
    fun predict(prefix: String): List<String> {
        // 1. отрезаем ввод после последнего конца фразы
        val tail = prefix.lowercase(Locale.ROOT).replace('ё', 'е')
            // берём хвост после последнего [.!?;,\n]
            .substringAfterLast('.')
            .substringAfterLast('!')
            .substringAfterLast('?')
            .substringAfterLast('\n')
            .substringAfterLast(';')
            .substringAfterLast(',')
            .trim()

        if (tail.isEmpty()) {
            return listOf("Привет", "Спасибо", "Хорошо")
        }

        // 2. токены в хвосте
        val tokens = "[\\p{L}\\d-]+".toRegex()
            .findAll(tail)
            .map(MatchResult::value)
            .toList()

        // 3. пытаемся найти фразу длиной до 6 слов
        val maxCtxLen = minOf(6, tokens.size)
        for (ctxLen in maxCtxLen downTo 1) { // идём от более длинного контекста к короткому
            val ctxStr = tokens.takeLast(ctxLen).joinToString(" ")
            phrases[ctxStr]?.let { rawList ->
                return rawList.filterNot { suggestion ->
                    suggestion.lowercase(Locale.ROOT).replace('ё', 'е') == tokens.lastOrNull()
                }
            }
        }
        return emptyList()
    }
}
