package com.jalrarel.app.applist;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.yw.itouchs.R;

/**
 * The phone-side settings of one watch application (EXTRA_PACKAGE): what of the phone it may use,
 * one checkbox per item, each a bit of authMask. The mask is kept in the "applist" preferences
 * under the package + "_auth" when the screen closes.
 */
public class AppAuthActivity extends Activity {
    static final String EXTRA_PACKAGE = "package";

    int authMask;
    private SharedPreferences prefs;
    private String packageName;

    static class AppAuthItem {
        String title;
        boolean checked;
        int mask;
    }

    static class AppAuthAdapter extends BaseAdapter {
        final AppAuthActivity activity;
        final AppAuthItem[] items;

        AppAuthAdapter(AppAuthActivity activity, AppAuthItem[] items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public AppAuthItem getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox box = convertView != null ? (CheckBox) convertView : new CheckBox(activity);
            AppAuthItem item = items[position];
            box.setOnCheckedChangeListener(null);
            box.setText(item.title);
            box.setChecked(item.checked);
            box.setOnCheckedChangeListener(new AuthCheckListener(this, item));
            return box;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        setTitle(packageName);
        prefs = getSharedPreferences("applist", MODE_PRIVATE);
        authMask = prefs.getInt(packageName + "_auth", 0);
        String[] titles = getResources().getStringArray(R.array.app_auth_items);
        AppAuthItem[] items = new AppAuthItem[titles.length];
        for (int i = 0; i < titles.length; i++) {
            items[i] = new AppAuthItem();
            items[i].title = titles[i];
            items[i].mask = 1 << i;
            items[i].checked = (authMask & items[i].mask) != 0;
        }
        ListView list = new ListView(this);
        list.setAdapter(new AppAuthAdapter(this, items));
        setContentView(list);
    }

    @Override
    protected void onPause() {
        prefs.edit().putInt(packageName + "_auth", authMask).apply();
        super.onPause();
    }
}
