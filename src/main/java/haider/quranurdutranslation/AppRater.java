/*
 * Decides on each launch whether to ask the user for a store rating, keeping its state in the
 * private "apprater" preferences. Every call adds one to the stored launch count and returns early
 * until the count reaches LAUNCHES_UNTIL_PROMPT. From then on, every launch shows the dialog.
 * Either button sets "dontshowagain", and once that flag is set, later calls return before
 * counting at all.
 */
package haider.quranurdutranslation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and, from LAUNCHES_UNTIL_PROMPT on, asks the user to rate the app until either
 * answer is given.
 */
public class AppRater {

    /**
     * With 3, launches 1 and 2 only count, and launch 3 is the first to show the dialog.
     */
    static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        // The count is committed before the threshold check, so launches that return early are
        // still counted.
        int launchCount = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launchCount).commit();
        // For example, a stored 1 becomes 2, and 2 < 3 returns. A stored 2 becomes 3 and falls
        // through to the dialog.
        if (launchCount < LAUNCHES_UNTIL_PROMPT) {
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Rate this app");
        alert.setMessage("If you enjoy reading with this app, please take a moment to rate it.");

        alert.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closing the dialog without pressing a button leaves the flag unset, so the next
                // launch asks again.
                prefs.edit().putBoolean("dontshowagain", true).commit();
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            }
        });

        alert.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Declining writes the same flag as rating, so both answers end the prompts for
                // good.
                prefs.edit().putBoolean("dontshowagain", true).commit();
            }
        });

        alert.show();
    }
}
