/*
 * Holds four scan stages: apps, files, viruses and junk. Each has icon, text and color resource
 * IDs, a fixed index, and mutable progress, checked and detected values. All four are built once
 * in the static initializer into one shared list, reached through the stages Lookup. Lookup.reset
 * sets the counts to zero and progress back to -1. The list and its entries are static, so a
 * change made by one caller is seen by every other.
 */
package app.cleaner;

import com.zendavan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScanStage
{
    /////////////////////////
    // static

    public static final Lookup stages = new Lookup();

    /**
     * Filled in index order, so each stage's list position equals its stage value, from 0 to 3.
     */
    private static final ArrayList stageList;

    private static final int appsIndex = 0;

    private static final int filesIndex = 1;

    private static final int virusesIndex = 2;

    public static final int getVirusesIndex()
    {
        return virusesIndex;
    }

    private static final int junkIndex = 3;

    public static final int getJunkIndex()
    {
        return junkIndex;
    }

    /**
     * A fixed 0.4 exposed through getRatio and the Lookup; no code in this class changes it.
     */
    private static double ratio = 0.4;

    public static final double getRatio()
    {
        return ratio;
    }

    ///////////////////
    // constructor

    public ScanStage(int iconResId, int textResId, int colorResId, int stageIndex)
    {
        super();

        this.iconRes = iconResId;
        this.textRes = textResId;
        this.colorRes = colorResId;
        // Progress starts at -1.0, the same value reset restores, while checked and detected start
        // at 0.
        this.progress = -1.0;
        this.stage = stageIndex;
    }

    /////////////////////////
    // properties

    private int colorRes;

    public final int getColorRes()
    {
        return colorRes;
    }

    private int iconRes;

    public final int getIconRes()
    {
        return iconRes;
    }

    private int textRes;

    public final int getTextRes()
    {
        return textRes;
    }

    private double progress;

    public final double getProgress()
    {
        return progress;
    }

    public final void setProgress(double value)
    {
        progress = value;
    }

    private int stage;

    public final int getStage()
    {
        return stage;
    }

    private int checked;

    public final int getChecked()
    {
        return checked;
    }

    public final void setChecked(int value)
    {
        checked = value;
    }

    private int detected;

    public final int getDetected()
    {
        return detected;
    }

    public final void setDetected(int value)
    {
        detected = value;
    }

    ///////////////////

    public static final ArrayList getStageList()
    {
        return stageList;
    }

    ///////////////////
    // statics

    static
    {
        // The order of these add calls sets the list positions. Reordering them would break the
        // match between a stage's position and its index.
        stageList = new ArrayList();

        stageList.add(
                new ScanStage(
                        R.drawable.ic_apps_black_48dp,
                        R.string.apps_checked,
                        R.color.colorAccent,
                        appsIndex
                )
        );
        stageList.add(
                new ScanStage(
                        R.drawable.ic_insert_drive_file_black_48dp,
                        R.string.files_checked,
                        R.color.colorAccent,
                        filesIndex
                )
        );
        stageList.add(
                new ScanStage(
                        R.drawable.ic_shield,
                        R.string.viruses_detected,
                        R.color.colorOk,
                        virusesIndex
                )
        );
        stageList.add(
                new ScanStage(
                        R.drawable.ic_broom,
                        R.string.junk_is_cleaned,
                        R.color.colorAttentionDarker,
                        junkIndex
                )
        );
    }

    ///////////////////

    public static final class Lookup
    {
        private Lookup()
        {
			super();
        }

        public final int getJunkIndex()
        {
            return ScanStage.getJunkIndex();
        }

        public final double getRatio()
        {
            return ScanStage.getRatio();
        }

        /**
         * Returns every shared stage to its starting values in place. Callers holding the list
         * from getStages see the change, since no copy is made.
         */
        public final void reset()
        {
            Iterator it = ScanStage.getStageList()
                                   .iterator();
            ScanStage scanStage;

            while (it.hasNext())
            {
                scanStage = (ScanStage)it.next();
                scanStage.setChecked(0);
                scanStage.setDetected(0);
                scanStage.setProgress(-1.0);
            }
        }

        /**
         * Returns the static list itself, not a copy, so edits made through it change the shared
         * state.
         */
        public final List<ScanStage> getStages()
        {
            return ScanStage.getStageList();
        }

        public final int getVirusesIndex()
        {
            return ScanStage.getVirusesIndex();
        }
    }
}
