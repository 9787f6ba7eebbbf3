/*
 * Holds three ComposableLambdaImpl values as static fields, each wrapping a CandidatesRowKt lambda
 * with its own integer argument and key, so every caller reuses the same instance. A static helper
 * casts an image loader builder's application to FlorisPreferenceModel.
 */
package ru.fenlenex.keyboard.app.setup

import androidx.compose.runtime.internal.ComposableLambdaImpl
import coil3.ImageLoader
import ru.fenlenex.keyboard.app.FlorisPreferenceModel
import ru.fenlenex.keyboard.ime.smartbar.`CandidatesRowKt$$ExternalSyntheticLambda0`

public object `ComposableSingletons$SetupScreenKt` {
    @JvmField
    public val `lambda$15365340`: ComposableLambdaImpl =
        ComposableLambdaImpl(
            `CandidatesRowKt$$ExternalSyntheticLambda0`(15),
            false,
            15365340,
        )

    /**
     * Uses argument 16 and a negative key.
     */
    @JvmField
    public val `_lambda$_127060068`: ComposableLambdaImpl =
        ComposableLambdaImpl(
            `CandidatesRowKt$$ExternalSyntheticLambda0`(16),
            false,
            -127060068,
        )

    /**
     * The helper below throws ClassCastException if the builder's application is not a
     * FlorisPreferenceModel.
     */
    @JvmField
    public val `_lambda$_1533565723`: ComposableLambdaImpl =
        ComposableLambdaImpl(
            `CandidatesRowKt$$ExternalSyntheticLambda0`(17),
            false,
            -1533565723,
        )

    /**
     * Returns the preference model held by the builder's application.
     */
    @JvmStatic
    public fun `lambda_15365340$lambda$0$0`(imageLoader: ImageLoader.Builder): FlorisPreferenceModel =
        imageLoader.application as FlorisPreferenceModel
}
