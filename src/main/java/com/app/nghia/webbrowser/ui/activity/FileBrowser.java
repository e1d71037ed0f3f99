/*
 * Activity that lists a directory, starting at BrowserConfig.rootDir, and returns a chosen path to
 * its caller as the result intent. refreshList rebuilds the entries array (parent first, then
 * sorted directories, then sorted files) and drives the one shared adapter. onCreate must set
 * currentDir, pathView and listView before the first refreshList, which attaches the adapter and
 * click listener; later calls only notify the adapter. The HideFile extra both shows the select
 * button and hides plain files.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.app.nghia.webbrowser.config.BrowserConfig;
import com.app.nghia.webbrowser.util.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class representing a file browser.
 */

public class FileBrowser extends Activity {
    /**
     * Created once; refreshList attaches it on the first call and only notifies it afterwards.
     */
    final private BaseAdapter adapter = new FileListAdapter(this, this);
    File currentDir;
    private TextView pathView;
    private ListView listView;
    /**
     * Rebuilt by each refreshList; the first slot always holds the parent or the current
     * directory.
     */
    File[] entries;

    public void onTitleBarBtnClick(View view) {
        switch (view.getId()) {
            case R.id.bh:
            case R.id.bi:
                super.onBackPressed();
                break;
        }
    }

    public void onFileBrowserClick(View view) {
        switch (view.getId()) {
            case R.id.bl:
                // The select button returns the directory being shown, not a single file.
                returnSelectedFile(currentDir.getPath());
                break;
        }
    }

    final void returnSelectedFile(String path) {
        Bundle extras = new Bundle();
        extras.putString("results", "Thanks Thanks");

        Intent i = new Intent();
        i.putExtras(extras);
        // The chosen path travels as the result's data URI with a fixed type string.
        i.setDataAndType(Uri.fromFile(new File(path)), "vnd.android.cursor.dir/lysesoft.andexplorer.file");
        setResult(RESULT_OK, i);

        this.finish();
    }

    final void refreshList(boolean init, boolean hide) {
        pathView.setText(currentDir.getAbsolutePath());

        entries = null;

        // listFiles returns null when the directory cannot be read; the null check then leaves
        // both lists empty.
        File[] files = currentDir.listFiles(new VisibleFileFilter(this, this));

        ArrayList<File> directories = new ArrayList<>();
        ArrayList<File> plainFiles = new ArrayList<>();
        List<File> entryList = new ArrayList<>();

        if (files != null) {
            for (File f : files) {

                if (f.isDirectory())
                    directories.add(f);

                // When hide is true, only directories are listed.
                if (f.isFile() && !hide)
                    plainFiles.add(f);
            }
        }

        Collections.sort(directories, new FileNameComparator(this, this));
        Collections.sort(plainFiles, new FileNameComparator(this, this));

        // At the filesystem root getParentFile is null, so the current directory fills the first
        // slot instead.
        File parent = currentDir.getParentFile();
        entryList.add(parent != null ? parent : currentDir);

        entryList.addAll(directories);
        entryList.addAll(plainFiles);

        entries = entryList.toArray(new File[entryList.size()]);
        if (init) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new FileItemClickListener(this, hide));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.applyTheme(this);
        setContentView(R.layout.l);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A true HideFile value shows the select button and is passed to refreshList as hide, so
        // plain files are left out.
        boolean isImport = bundle.getBoolean("HideFile");
        intent.getData().getPath();
        if (isImport)
            this.findViewById(R.id.bl).setVisibility(View.VISIBLE);
        String dir = BrowserConfig.rootDir;
        currentDir = new File(dir + "/");
        pathView = (TextView) this.findViewById(R.id.bj);
        listView = (ListView) this.findViewById(R.id.bk);
        refreshList(true, isImport);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
