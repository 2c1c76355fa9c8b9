package com.example.zyhkgcsandroid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.example.zyhkgcsandroid.databinding.FolderviewBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Folder browser of the folders panel. Shows the current path and, one row each, "../" for the
 * parent followed by the subfolders (ending in "/") and then the files, each group by name.
 * Tapping a folder opens it; tapping a file, or a folder that cannot be read, is reported to the
 * listener.
 */
public class FolderLayout extends LinearLayout implements AdapterView.OnItemClickListener {

    public interface IFolderItemListener {
        void OnCannotFileRead(File file);

        void OnFileClicked(File file);
    }

    private final FolderviewBinding binding;
    private IFolderItemListener folderListener;
    // The files behind the rows, in row order.
    private final List<File> items = new ArrayList<>();
    private File dir;

    public FolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = FolderviewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.list.setOnItemClickListener(this);
    }

    public void setIFolderItemListener(IFolderItemListener folderItemListener) {
        this.folderListener = folderItemListener;
    }

    public void setDir(String dirPath) {
        showDir(new File(dirPath));
    }

    /** The folder shown. */
    public File getDir() {
        return dir;
    }

    private void showDir(File dir) {
        this.dir = dir;
        binding.path.setText(dir.getAbsolutePath());
        items.clear();
        List<String> names = new ArrayList<>();
        File parent = dir.getParentFile();
        if (parent != null) {
            items.add(parent);
            names.add("../");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            // Folders first, then files, each by name ignoring case.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                items.add(file);
                names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        binding.list.setAdapter(new ArrayAdapter<>(getContext(), R.layout.row, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = items.get(position);
        if (file.isDirectory() && file.canRead()) {
            showDir(file);
        } else if (folderListener != null) {
            if (file.isDirectory()) {
                folderListener.OnCannotFileRead(file);
            } else {
                folderListener.OnFileClicked(file);
            }
        }
    }
}
