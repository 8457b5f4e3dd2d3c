/*
 * Opens ExampleActivity under Robolectric and moves through every page of both store dialogs, then
 * the reward tips. Shared state is the request log from StoreTestSupport.requests(): each page
 * records the log's size before its click, and waitForPage reads only the entries after that index
 * to find the page's menu_data request and its menu id. A page is shot only once the main looper
 * has stopped producing new requests, so the answers and icons are already in the views. shoot
 * then measures and draws the dialog window into a bitmap, writes it as a PNG and prints the
 * visible texts of the chosen view.
 */
package com.caldavel.example;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavel.gmsupersdk.StoreTestSupport;
import com.caldavel.gmsupersdk.dialog.RsourceRewardTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import static com.caldavel.gmsupersdk.StoreTestSupport.find;
import static com.caldavel.gmsupersdk.StoreTestSupport.requests;
import static com.caldavel.gmsupersdk.StoreTestSupport.since;
import static com.caldavel.gmsupersdk.StoreTestSupport.text;

/**
 * Runs the example (mvn -Pexample test): the stand-in store server with stubs/data, ExampleActivity
 * on a 1334x750 landscape screen, every page of both dialogs and the reward tips of a daily box;
 * prints what each shows and saves it as target/screens/gm_MENUID.png, res_MENUID.png and tips.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w667dp-h375dp-land-xhdpi")
public class ExampleRun {
    /**
     * Relative path, so it resolves against the working directory; shoot creates it before each
     * write.
     */
    private static final File SCREENS = new File("target/screens");

    @Test
    public void storePages() throws IOException {
        // Taken before the activity starts, because opening the dialog already requests the first
        // page and that request must fall after this index.
        int from = requests().size();
        Robolectric.buildActivity(ExampleActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup menu = find(dialog, "gm_store_menu");
        for (int i = 0; i < menu.getChildCount(); i++) {
            View button = menu.getChildAt(i);
            // A selected button is the page on show; tapping it would open that page's drop-down
            // instead of loading the page, so no click is made and from still points before the
            // request sent when the dialog opened.
            if (!button.isSelected()) {
                from = requests().size();
                button.performClick();
            }
            int menuId = waitForPage(from);
            shoot(dialog, "gm_" + menuId, text(button, "gm_store_menu_title"), find(dialog, "gm_store_content"));
        }
        // The last page's daily box: its rewards in the reward tips dialog.
        find(dialog, "gm_store_day_box").performClick();
        StoreTestSupport.waitFor("reward tips", () -> ShadowDialog.getLatestDialog() instanceof RsourceRewardTipsDialog);
        waitForIcons();
        Dialog tips = ShadowDialog.getLatestDialog();
        // The whole tips window is both the image and the source of the printed texts.
        shoot(tips, "tips", "day_reward", tips.getWindow().getDecorView());
        tips.dismiss();
        dialog.dismiss();
    }

    @Test
    public void resourcesPages() throws IOException {
        int from = requests().size();
        // The extra makes onCreate open the resources store instead of the gift store.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                .putExtra(ExampleActivity.EXTRA_STORE, ExampleActivity.STORE_RESOURCES);
        Robolectric.buildActivity(ExampleActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String tab : new String[]{"gm_resource_tab_zyg", "gm_resource_tab_zztq"}) {
            TextView button = find(dialog, tab);
            if (!button.isSelected()) {
                from = requests().size();
                button.performClick();
            }
            int menuId = waitForPage(from);
            // The tab's own text is the title, and the whole window supplies the printed texts.
            shoot(dialog, "res_" + menuId, button.getText().toString(), dialog.getWindow().getDecorView());
        }
        dialog.dismiss();
    }

    /** Waits for the page's menu_data request after index from, then until its answers and icons have come; gives its menu id. */
    private static int waitForPage(final int from) {
        // One-element array because the lambda can only capture effectively final locals; it
        // carries the id out of the wait.
        final String[] menuId = new String[1];
        StoreTestSupport.waitFor("a page's data", () -> {
            // Only requests made after index from count, and the first menu_data among them wins.
            for (String r : since(from)) {
                if (r.startsWith("gmstore/menu_data?")) {
                    // For example "gmstore/menu_data?menu_id=12&x=1" becomes "12"; without a
                    // menu_id the whole string stays and the parseInt below throws.
                    menuId[0] = r.replaceAll(".*menu_id=(\\d+).*", "$1");
                    return true;
                }
            }
            return false;
        });
        // Icon requests start only after the data answer fills the cells, so the wait continues
        // past the data.
        waitForIcons();
        return Integer.parseInt(menuId[0]);
    }

    /** Runs the main looper until no more requests (icons) come in. */
    private static void waitForIcons() {
        int seen = -1;
        // seen starts at -1, so at least one round runs; the loop stops once a round adds no
        // request, for example counts 10, 14, 14, or after 30 rounds.
        for (int round = 0; round < 30 && seen != requests().size(); round++) {
            seen = requests().size();
            StoreTestSupport.idle();
        }
        // One more idle delivers answers that were posted during the last counted round.
        StoreTestSupport.idle();
    }

    /**
     * Lays out and draws the dialog's window (full screen, or at its own size in the middle) into
     * target/screens/name.png and prints the texts shown in page.
     */
    private static void shoot(Dialog dialog, String name, String title, View page) throws IOException {
        View decor = dialog.getWindow().getDecorView();
        // Under the qualifiers w667dp-h375dp at xhdpi (2x) this is 1334 by 750 pixels.
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        // A MATCH_PARENT window is forced to the screen size; any other window may take its own
        // size, up to the screen.
        int mode = dialog.getWindow().getAttributes().width == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 44, 52)); // the game behind the dialog
        // Centres the window, for example 800x600 on 1334x750 is drawn at (267, 75).
        canvas.translate((width - decor.getWidth()) / 2f, (height - decor.getHeight()) / 2f);
        decor.draw(canvas);
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Keeps the texts in the order first seen and drops repeats.
        Set<String> texts = new LinkedHashSet<>();
        collectTexts(page, texts);
        System.out.println(file + " [" + title + "]: " + String.join(" | ", texts));
    }

    private static void collectTexts(View view, Set<String> texts) {
        // isShown is false when this view or any ancestor is hidden, so the whole hidden subtree
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ').trim();
            // At most 25 texts are kept; the walk goes on but adds nothing more.
            if (!text.isEmpty() && texts.size() < 25) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
