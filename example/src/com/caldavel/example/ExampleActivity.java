package com.caldavel.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.caldavel.gmsupersdk.base.GMHelper;
import com.caldavel.gmsupersdk.dialog.GMStoreDialog;
import com.caldavel.gmsupersdk.dialog.NewResourcesStoreDialog;

/**
 * The example host: a game's Activity that hands in its logged-in role and opens the gift store
 * (GMStoreDialog), or the resources store (NewResourcesStoreDialog) when started with the extra
 * "store" = "resources". ExampleRun (mvn -Pexample test) starts it under Robolectric.
 */
public class ExampleActivity extends Activity {
    public static final String EXTRA_STORE = "store";
    public static final String STORE_RESOURCES = "resources";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once, after the game's login: game id, server id, role id, super-SDK user id.
        GMHelper.init(this, "1", "1", "1001", "9001");
        if (STORE_RESOURCES.equals(getIntent().getStringExtra(EXTRA_STORE))) {
            openResourcesStore();
        } else {
            openStore();
        }
    }

    public GMStoreDialog openStore() {
        GMStoreDialog dialog = new GMStoreDialog(this);
        // QRTQ's recharge button calls this, then the dialog closes: the game opens its own top-up.
        dialog.callGameCallBack = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ExampleActivity.this, "去充值", Toast.LENGTH_SHORT).show();
            }
        };
        dialog.show();
        return dialog;
    }

    public NewResourcesStoreDialog openResourcesStore() {
        NewResourcesStoreDialog dialog = new NewResourcesStoreDialog(this);
        dialog.show();
        return dialog;
    }
}
