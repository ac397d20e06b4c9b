package com.mivorio.dev649829.app640959;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the viewer: the photo, and its title and caption on a panel that slides in and out.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private AdManager adManager;
    private boolean captionsVisible;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, AdManager adManager) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.adManager = adManager;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captionsVisible = getArguments().getBoolean(CAPTIONS_VISIBLE);
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean(CAPTIONS_VISIBLE, captionsVisible);
        }
        // A page that the pager re-creates after a restore comes without its AdManager.
        if (adManager == null) {
            adManager = AdManager.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        String path = args.getString(PATH);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
        photoView.setTag(path);
        BitmapDrawable cached = adManager.getDrawable(path, new PhotoViewImageCallback(photoView, path));
        if (cached != null) {
            photoView.setImageDrawable(cached);
            photoView.setTag(null);
        }
        // A long press opens the activity's context menu.
        registerForContextMenu(photoView);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        // The gradient keeps the white text readable over a light photo.
        captionPanel.setBackgroundDrawable(GradientDrawableCache.getGradientDrawable());
        captionPanel.slide(captionsVisible, false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionPanel = null;
    }

    /**
     * Slides the caption panel in or out; a page without its view yet shows the state when created.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        captionsVisible = visible;
        if (captionPanel != null) {
            captionPanel.slide(visible, animate);
        }
    }
}
