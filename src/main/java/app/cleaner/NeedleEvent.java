/*
 * Lists four event kinds, each carrying a float fraction that starts at 0 and can be changed
 * later.
 */
package app.cleaner;

public enum NeedleEvent
{
    ///////////////////
    // values // has fraction property

    ON_NEEDLE_START(0.0F)
    , ON_NEEDLE_PROGRESS(0.0F)
    , ON_NEEDLE_COMPLETE(0.0F)
    , ON_NEEDLE_ALREADY_RUN(0.0F)

    ;

    /**
     * Each constant exists once, so a setFraction call changes the fraction seen by every user of
     * that constant.
     */
    NeedleEvent(float fraction)
    {
        this.fraction = fraction;
    }

    ///////////////////
    // properties

    private float fraction;

    ///////////////////
    // functions

    public final float getFraction()
    {
        return fraction;
    }

    public final void setFraction(float value)
    {
        fraction = value;
    }
}
