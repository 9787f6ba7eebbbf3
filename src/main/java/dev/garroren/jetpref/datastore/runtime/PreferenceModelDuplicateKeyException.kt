package dev.garroren.jetpref.datastore.runtime

/** Thrown when a model declares two preferences under one key, which would share one value. */
class PreferenceModelDuplicateKeyException(message: String) : Exception(message)
