"""Writes the Russian spelling filter that RussianSpellingFilter reads (see the README for the word lists).

A Bloom filter of 2^25 bits: each word, lower-cased with ё as е, sets seven bits k1 + i*k2, where k1 and k2
are the two little-endian halves of the first 16 bytes of its SHA-256. Usage:
    python3 tools/russian_spelling.py OUT.bin WORDLIST...
Each word list has a word first on each line; lines without a Cyrillic letter are skipped.
"""
import hashlib
import re
import sys

bits = bytearray(1 << 22)
for name in sys.argv[2:]:
    for line in open(name, encoding="utf-8"):
        word = line.split(" ")[0].strip()
        if not re.search("[а-яё]", word, re.IGNORECASE):
            continue
        digest = hashlib.sha256(word.lower().replace("ё", "е").encode()).digest()
        k1, k2 = int.from_bytes(digest[:8], "little"), int.from_bytes(digest[8:16], "little")
        for i in range(7):
            index = (k1 + i * k2) & 0x1FFFFFF
            bits[index >> 3] |= 1 << (index & 7)
with open(sys.argv[1], "wb") as out:
    out.write(bits)
