/*
 * Lists the block entries, as VisitedSite name and url pairs loaded from BlockDatabase, and shows
 * a placeholder view instead of the list when there are none. Each edit (add, update, clear)
 * changes the in-memory list first, queues the matching database runnable on BrowserApp's serial
 * executor, and then notifies the adapter and calls refreshEmptyState. Because the executor is
 * serial, queued writes run one after another in the order they were issued. The database is
 * closed on every pause and replaced with a fresh instance on resume if it was closed.
 */
package com.app.nghia.webbrowser.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.database.BlockDatabase;
import com.app.nghia.webbrowser.model.VisitedSite;
import com.app.nghia.webbrowser.ui.browser.BrowserApp;
import com.app.nghia.webbrowser.ui.widget.InputDialogBuilder;
import com.app.nghia.webbrowser.util.DialogUtils;
import com.app.nghia.webbrowser.util.DisplayUtils;
import com.app.nghia.webbrowser.util.ResourceUtils;
import com.app.nghia.webbrowser.util.RuleScripts;

import java.util.List;

public class BlockSettings extends Activity {

    BlockDatabase database;
    Context context;
    private ListView listView;
    /**
     * The list object handed to BlockListAdapter in initList; the edit methods change it and then
     * call notifyDataSetChanged.
     */
    List entries;
    ArrayAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.applyTheme(this);
        setContentView(R.layout.w);
        this.context = this;
        TextView titleText = (TextView) super.findViewById(R.id.bj);
        titleText.setText(ResourceUtils.getString(context, R.string.el));

        initList();
        DisplayUtils.styleTitleBar(super.findViewById(R.id.bh));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The database is closed on every pause and reopened in onResume. onCreate opens it
        // through initList before the first resume. It is closed on the serial executor, after the
        // writes queued before it, which reopen a closed one themselves.
        if (database != null && database.isOpen()) {
            BrowserApp.getSerialExecutor().execute(database::close);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (database == null) {
            // A closed instance is replaced with a new one rather than reopened.
            database = new BlockDatabase(context);
        } else if (!database.isOpen()) {
            database = new BlockDatabase(context);
        }
        // Runs on every resume; new entries from these prompts come back through the
        // BlockItemAddListener built with this activity.
        RuleScripts.showRulePrompts(context, new BlockItemAddListener(this, this));
    }

    public void onTitleBarBtnClick(View v) {
        switch (v.getId()) {
            case R.id.bi:
                super.onBackPressed();
                break;
        }
    }

    public void onSettingsItemClick(View v) {
        switch (v.getId()) {
            case R.id.e0:
                // A confirm dialog whose buttons are handled by BlockButtonClickListener; nothing
                // is cleared here.
                DialogUtils.showConfirmDialog(context,
                        getResources().getString(R.string.at),
                        getResources().getString(R.string.aq),
                        new BlockButtonClickListener(this));
                break;

            case R.id.e1:
                // Both inputs start empty, and the neutral button gets a null listener. Saving
                // goes through ItemSaveCallback, which holds this activity.
                InputDialogBuilder inputDialogBuilder = new InputDialogBuilder(context);
                inputDialogBuilder.create().setTitle(getResources().getString(R.string.a8))
                        .setCanceledOnTouchOutside(false)
                        .setFirstInput(getResources().getString(R.string.cj), "")
                        .setSecondInput(getResources().getString(R.string.ch), "")
                        .setPositiveButton(getResources().getString(R.string.u), new ItemSaveCallback(this, this))
                        .setNeutralButton(getResources().getString(R.string.t), null).show();
                break;
        }
    }


    /**
     * Needs listView already assigned; initList sets it before the first call. An empty list shows
     * the placeholder with its text and hides the list; otherwise the reverse.
     */
    final void refreshEmptyState() {
        if (entries.isEmpty()) {
            findViewById(R.id.e2).setVisibility(View.VISIBLE);
            TextView title = (TextView) findViewById(R.id.e3);
            title.setText(ResourceUtils.getString(context, R.string.h0));
            listView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.e2).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void initList() {
        // Done here as well as in onResume, because onCreate calls initList before the first
        // onResume and needs an open database to load from.
        if (database == null) {
            database = new BlockDatabase(context);
        } else if (!database.isOpen()) {
            database = new BlockDatabase(context);
        }
        listView = (ListView) findViewById(R.id.e5);
        // Loaded only once, in onCreate; later edits update this list directly instead of
        // reloading it.
        entries = database.loadEntries();
        refreshEmptyState();
        adapter = new BlockListAdapter(this, context,
                R.layout.a2, entries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BlockItemClickListener(this, this));
        listView.setOnItemLongClickListener(new BlockItemLongClickListener(this, this));
    }

    final void updateEntry(int position, String name, String url) {
        // position indexes straight into entries, so a stale or out-of-range position throws.
        VisitedSite site = (VisitedSite) entries.get(position);
        // Made before the rename below, so it keeps the name of the stored row
        BlockUpdateRunnable task = new BlockUpdateRunnable(this, name, url, site);
        // An empty name or url removes the entry rather than keeping a blank one. The task is
        // still queued with those values.
        if (name.equalsIgnoreCase("") || url.equalsIgnoreCase("")) {
            // For example, name "" with url "a.com" removes the entry. Only truly empty strings
            // match; a name of spaces is kept.
            entries.remove(site);
        } else {
            site.setName(name);
            site.setUrl(url);
        }
        BrowserApp.getSerialExecutor().execute(task);

        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    final void clearEntries() {
        // The list is cleared at once, and the stored rows are cleared later on the serial
        // executor, after any writes queued before it.
        entries.clear();
        BrowserApp.getSerialExecutor().execute(new BlockClearRunnable(this, this));
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    final void addEntry(String name, String url) {

        VisitedSite site = new VisitedSite();
        site.setName(name);
        site.setUrl(url);
        // No duplicate check is made: adding the same pair twice gives two list entries and two
        // queued saves.
        entries.add(site);

        BrowserApp.getSerialExecutor().execute(new BlockSaveRunnable(this, name, url));

        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }
}
