/*
 * Shows one image file in a plain ImageView built in code, with no layout, and receives the path
 * through its arguments bundle.
 */
package com.rensatec.buzz.modules.transaction_attachments_note;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rensatec.buzz.commons.ui.base.BaseFragment;

/**
 * Shows the image of a file, or nothing when there is none.
 */
public class ImageViewerFragment extends BaseFragment {

    /**
     * The path goes in the arguments rather than a field, so onCreateView reads it from the same
     * bundle.
     */
    public static ImageViewerFragment newInstance(String filePath) {
        ImageViewerFragment fragment = new ImageViewerFragment();
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(inflater.getContext());
        String path = getArguments().getString("filePath");
        // A null path leaves the view empty. decodeFile returns null for a file it cannot read or
        // decode, which also leaves the view blank.
        if (path != null) {
            view.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        return view;
    }
}
