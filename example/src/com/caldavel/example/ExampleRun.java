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
import com.caldavel.gmsupersdk.util.MResource;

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
import java.util.List;
import java.util.Set;

/**
 * Runs the example (mvn -Pexample test): the stand-in store server with stubs/data, ExampleActivity
 * on a 1334x750 landscape screen, every page of both dialogs; prints what each page shows and saves
 * it as target/screens/gm_MENUID.png and res_MENUID.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w667dp-h375dp-land-xhdpi")
public class ExampleRun {
    private static final File SCREENS = new File("target/screens");

    @Test
    public void storePages() throws IOException {
        int from = StoreTestSupport.server().requests().size();
        Robolectric.buildActivity(ExampleActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup menu = find(dialog, "gm_store_menu");
        for (int i = 0; i < menu.getChildCount(); i++) {
            View button = menu.getChildAt(i);
            if (!button.isSelected()) {
                from = StoreTestSupport.server().requests().size();
                button.performClick();
            }
            int menuId = waitForPage(from);
            String title = ((TextView) find(button, "gm_store_menu_title")).getText().toString();
            shoot(dialog, "gm_" + menuId, title, find(dialog, "gm_store_content"));
        }
        dialog.dismiss();
    }

    @Test
    public void resourcesPages() throws IOException {
        int from = StoreTestSupport.server().requests().size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                .putExtra(ExampleActivity.EXTRA_STORE, ExampleActivity.STORE_RESOURCES);
        Robolectric.buildActivity(ExampleActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String tab : new String[]{"gm_resource_tab_zyg", "gm_resource_tab_zztq"}) {
            TextView button = find(dialog, tab);
            if (!button.isSelected()) {
                from = StoreTestSupport.server().requests().size();
                button.performClick();
            }
            int menuId = waitForPage(from);
            shoot(dialog, "res_" + menuId, button.getText().toString(), dialog.getWindow().getDecorView());
        }
        dialog.dismiss();
    }

    /** Waits for the page's menu_data request after index from, then until its answers and icons have come; gives its menu id. */
    private static int waitForPage(final int from) {
        final String[] menuId = new String[1];
        StoreTestSupport.waitFor("a page's data", () -> {
            List<String> requests = StoreTestSupport.server().requests();
            for (String r : requests.subList(from, requests.size())) {
                if (r.startsWith("gmstore/menu_data?")) {
                    menuId[0] = r.replaceAll(".*menu_id=(\\d+).*", "$1");
                    return true;
                }
            }
            return false;
        });
        int seen = -1;
        for (int round = 0; round < 30 && seen != StoreTestSupport.server().requests().size(); round++) {
            seen = StoreTestSupport.server().requests().size();
            StoreTestSupport.idle();
        }
        StoreTestSupport.idle();
        return Integer.parseInt(menuId[0]);
    }

    /** Lays out and draws the dialog's window into target/screens/name.png and prints the texts shown in page. */
    private static void shoot(Dialog dialog, String name, String title, View page) throws IOException {
        View decor = dialog.getWindow().getDecorView();
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 44, 52)); // the game behind the dialog
        decor.draw(canvas);
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Set<String> texts = new LinkedHashSet<>();
        collectTexts(page, texts);
        System.out.println(file + " [" + title + "]: " + String.join(" | ", texts));
    }

    private static void collectTexts(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ').trim();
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

    private static <T extends View> T find(Dialog dialog, String id) {
        return find(dialog.getWindow().getDecorView(), id);
    }

    private static <T extends View> T find(View root, String id) {
        return root.findViewById(MResource.getIdByName(root.getContext(), "id", id));
    }
}
