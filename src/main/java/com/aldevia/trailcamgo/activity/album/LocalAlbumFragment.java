/*
 * Shows the app's saved photos and videos in a three-column grid, grouped under date header rows,
 * and lets the user open, share or delete them. getMediaList queries the image and video folders,
 * parses each file name into a timestamp, sorts newest first and inserts a header item with a null
 * URI whenever the day changes. The adapter, the span lookup and the spacing decoration all read
 * that shared mMediaList. An edit mode marks each item unselected (1) or selected (2), mirrors
 * selected media in mDownOrDeleteList and drives the bottom operation bar. The host must implement
 * OnFragmentInteractionListener.
 */
package com.aldevia.trailcamgo.activity.album;

import android.app.ActivityOptions;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.adapter.MediaListRecyclerAdapter;
import com.aldevia.trailcamgo.model.DcimFileInfo;
import com.aldevia.trailcamgo.model.LocalMediaItemInfo;
import com.aldevia.trailcamgo.model.PhotoViewMode;
import com.aldevia.trailcamgo.utils.AlbumFileUtils;
import com.aldevia.trailcamgo.utils.Paths;
import com.aldevia.trailcamgo.widgets.CustomAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import static com.aldevia.trailcamgo.model.LocalMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_PHOTO;
import static com.aldevia.trailcamgo.model.LocalMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO;

public class LocalAlbumFragment extends Fragment {
    /**
     * Set from outside this fragment to ask onResume for one reload of the list. onResume clears
     * it after reloading, so each request causes a single reload.
     */
    public static boolean mNeedUpdateMediaListWhenResume = false;

    /**
     * Host activity, cast in onAttach and cleared in onDetach. Every call on it checks for null,
     * so callbacks that arrive after detach do nothing.
     */
    private OnFragmentInteractionListener mListener;
    private View mRootView;
    private RecyclerView mRecycleViewMediaList;
    private TextView mTvNoMediasPromotion;
    private LinearLayout mLayMediaSelectAll;
    private LinearLayout mLayMediaShare;
    private LinearLayout mLayMediaDelete;
    private ImageButton mBtnSelectAll;
    private ImageButton mBtnShare;
    private ImageButton mBtnDelete;
    private TextView mSelectAllTextView;
    private MediaListRecyclerAdapter mMediaListAdapter;
    private Bundle mBundle;
    private MenuItem mPicSelectMenuItem;
    private LinearLayout mLayOperationBar;
    private Animation mBottomLayoutAnimationEnter;
    private Animation mBottomLayoutAnimationExit;

    /**
     * Display list read by the adapter, the span lookup and the item decoration: date header items
     * (null mMediaUri) interleaved with media items, newest first. It is cleared and refilled in
     * place, so the adapter keeps the same list reference.
     */
    private final List<LocalMediaItemInfo> mMediaList = new ArrayList<>();
    /**
     * Holds selected media items only, never headers. Its size is compared against the header-free
     * count to decide the select-all state, and items are removed from it by object identity.
     */
    private final ArrayList<LocalMediaItemInfo> mDownOrDeleteList = new ArrayList<>();
    private boolean isInEditMode = false;
    /**
     * Mirrors the select-all button state. The select-all click handler reads it to choose between
     * selecting everything and clearing the selection.
     */
    private boolean isSelectAllChecked = false;
    /**
     * Transition name given to the tapped thumbnail when the photo viewer opens, and reset from
     * the returned extras in onActivityReenter. On Android Q and later it is a file name; on
     * earlier versions it is a URI string.
     */
    private String sharedElementName = "";
    /**
     * Number of header rows in mMediaList, recounted by getMediaList. Subtracting it from the list
     * size gives the media count that the select-all check needs.
     */
    private int totalTimeHeaderNum = 0;
    /**
     * List position of the photo last opened or returned from the viewer. Header rows are included
     * in the count.
     */
    private int mCurrentPosition = 0;

    /**
     * Accessors for the grid and for the position and name that onItemClick and onActivityReenter
     * set.
     */
    public RecyclerView getmRecycleViewMediaList() {
        return mRecycleViewMediaList;
    }

    public int getmCurrentPosition() {
        return mCurrentPosition;
    }

    public String getSharedElementName() {
        return sharedElementName;
    }

    public LocalAlbumFragment() {
        // Required empty public constructor.
    }

    /**
     * Creates the fragment with an empty argument bundle; no argument is read back later.
     */
    public static LocalAlbumFragment newInstance() {
        LocalAlbumFragment fragment = new LocalAlbumFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called, and the edit
        // menu item would never appear.
        setHasOptionsMenu(true);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        mRootView = inflater.inflate(R.layout.fragment_local_album, container, false);
        mRecycleViewMediaList = mRootView.findViewById(R.id.recycler_fragment_local_album);
        mTvNoMediasPromotion = mRootView.findViewById(R.id.tv_fragment_local_album_no_medias);
        mLayOperationBar = mRootView.findViewById(R.id.layout_fragment_local_album_operation_bar);
        mLayMediaShare = mRootView.findViewById(R.id.layout_fragment_local_album_share);
        mLayMediaDelete = mRootView.findViewById(R.id.layout_fragment_local_album_delete);
        mLayMediaSelectAll = mRootView.findViewById(R.id.layout_photo_list_select_all);
        mBtnShare = mRootView.findViewById(R.id.btn_fragment_local_album_share);
        mBtnDelete = mRootView.findViewById(R.id.btn_fragment_local_album_delete);
        mBtnSelectAll = mRootView.findViewById(R.id.btn_fragment_local_album_select_all);
        mSelectAllTextView = mRootView.findViewById(R.id.text_view_fragment_album_select_all);

        // The container layouts and the buttons inside them share one listener, which compares the
        // clicked view against both, so a tap on either does the same thing.
        mLayMediaShare.setOnClickListener(mOnClickListener);
        mLayMediaDelete.setOnClickListener(mOnClickListener);
        mLayMediaSelectAll.setOnClickListener(mOnClickListener);
        mBtnShare.setOnClickListener(mOnClickListener);
        mBtnDelete.setOnClickListener(mOnClickListener);
        mBtnSelectAll.setOnClickListener(mOnClickListener);

        // Fills mMediaList before the adapter is created, so the adapter starts with the loaded
        // list and the empty hint already has the right visibility.
        showLoadMediaList();
        mMediaListAdapter = new MediaListRecyclerAdapter(getContext(), mMediaList);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Header items (null URI) take all three columns, so each date starts its own row; each
        // media item takes one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){

            @Override
            public int getSpanSize(int position) {
                return mMediaList.get(position).mMediaUri == null ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        mRecycleViewMediaList.setLayoutManager(gridLayoutManager);
        // Five-pixel gaps around media cells; SpaceItemDecoration decides which cells also get a
        // right-hand gap.
        mRecycleViewMediaList.addItemDecoration(new SpaceItemDecoration(5));
        mRecycleViewMediaList.setAdapter(mMediaListAdapter);
        mMediaListAdapter.setOnItemClickListener(mOnItemClickListener);
        // Play buttons toggle selection in edit mode, the same way onItemClick does, and otherwise
        // open the video player.
        mMediaListAdapter.setOnPlayButtonClickListener(new MediaListRecyclerAdapter.OnPlayButtonClickListener() {
            @Override
            public void onPlayButtonClick(int position, String path) {
                final String FILE = "file://";
                // Selecting an item can also mark its date header. Deselecting an item always
                // clears the header's selected mark.
                if (isInEditMode) {
                    int mMediaTimeYear = mMediaList.get(position).mMediaTimeYear;
                    int mMediaTimeMon = mMediaList.get(position).mMediaTimeMon;
                    int mMediaTimeDay = mMediaList.get(position).mMediaTimeDay;
                    if (mMediaList.get(position).mSelectStatus == 1) {
                        mMediaList.get(position).mSelectStatus = 2;
                        if (mMediaList.get(position).mMediaUri != null) {
                            mDownOrDeleteList.add(mMediaList.get(position));
                        }
                        // Scans the whole list. localTime ends on the header for this date, and
                        // isNotExistedPhoto stays true only when no media item of the same date is
                        // still unselected.
                        boolean isNotExistedPhoto = true;
                        LocalMediaItemInfo localTime = null;
                        for (LocalMediaItemInfo eachMedia: mMediaList) {
                            if (eachMedia.mMediaUri == null && isSameDate(mMediaTimeYear, mMediaTimeMon, mMediaTimeDay, eachMedia.mMediaTimeYear, eachMedia.mMediaTimeMon, eachMedia.mMediaTimeDay)) {
                                localTime = eachMedia;
                            }
                            if (eachMedia.mMediaUri != null && isSameDate(mMediaTimeYear, mMediaTimeMon, mMediaTimeDay, eachMedia.mMediaTimeYear, eachMedia.mMediaTimeMon, eachMedia.mMediaTimeDay)) {
                                if (eachMedia.mSelectStatus != 2) {
                                    isNotExistedPhoto = false;
                                }
                            }
                        }
                        // The header of this date is marked only once every media item of that day
                        // is selected. The whole list is rebound because the header is at some
                        // other position.
                        if (isNotExistedPhoto && localTime != null) {
                            localTime.mSelectStatus = 2;
                            mMediaListAdapter.notifyDataSetChanged();
                        }
                    } else if (mMediaList.get(position).mSelectStatus == 2) {
                        mMediaList.get(position).mSelectStatus = 1;
                        if (mDownOrDeleteList.size() > 0) {
                            for (LocalMediaItemInfo list: mDownOrDeleteList) {
                                if (list == mMediaList.get(position)) {
                                    mDownOrDeleteList.remove(list);
                                    break;
                                }
                            }
                        }
                        for (LocalMediaItemInfo eachMedia: mMediaList) {
                            if (eachMedia.mMediaUri == null && eachMedia.mSelectStatus == 2) {
                                if (isSameDate(mMediaTimeYear, mMediaTimeMon, mMediaTimeDay, eachMedia.mMediaTimeYear, eachMedia.mMediaTimeMon, eachMedia.mMediaTimeDay)) {
                                    eachMedia.mSelectStatus = 1;
                                    mMediaListAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                    Log.d("WU", "On Play Button select " + mDownOrDeleteList.size() + " total size " + mMediaList.size());
                    // Select-all shows as checked only when every media item is selected. For
                    // example, 2 headers and 5 media give a list of 7, so 5 selected items equal 7
                    // - 2.
                    if (mDownOrDeleteList.size() == mMediaList.size() - totalTimeHeaderNum) {
                        isSelectAllChecked = true;
                        mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_selected_style);
                        mSelectAllTextView.setText(getString(R.string.album_media_select_all) + "(" +mDownOrDeleteList.size() + ")");
                    } else {
                        isSelectAllChecked = false;
                        mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
                        mSelectAllTextView.setText(R.string.album_media_select_all);                    }
                    mMediaListAdapter.notifyItemChanged(position);
                } else {
                    // Outside edit mode, the host gets false for disconnect-on-stop before the
                    // player starts.
                    if (mListener != null) {
                        mListener.setLocalAlbumDisconnectWhenStop(false);
                    }
                    Uri videoUri = null;
                    // The item's own media URI is used when it has one. Otherwise a path is
                    // rebuilt under the DCIM folder.
                    if (mMediaList.get(position).mMediaUri != null) {
                        videoUri = mMediaList.get(position).mMediaUri;
                    } else {
                        path = path.replace(FILE, "");
                        File eachImagesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        path = eachImagesDirectory != null ? eachImagesDirectory + "/" + Paths.getAppFolder(getActivity()) + "/" + Paths.getAppName(getActivity()) + "-Videos"+ "/" + mMediaList.get(position).mFileName : path;
                        File photoFile = new File(path);

                        // From Android N on, a content URI from the app's FileProvider is used,
                        // with the package name plus .provider as its authority. Earlier versions
                        // take a plain file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            if (getActivity() != null) {
                                String authority = getActivity().getPackageName() + ".provider";
                                videoUri = FileProvider.getUriForFile(getActivity(), authority, photoFile);
                            }
                        }else {
                            videoUri = Uri.fromFile(photoFile);
                        }
                    }

                    // The player starts only when a URI could be built and the fragment is still
                    // attached.
                    if (getActivity() != null && videoUri != null) {
                        Intent intent = new Intent(getContext(), LocalVideoPlayerActivity.class);
                        intent.setData(videoUri);
                        intent.putExtra("VIDEO_NAME", mMediaList.get(position).mFileName);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onPlayButtonLongClick(int position) {
                // A long press enters edit mode with the pressed item already selected and in
                // mDownOrDeleteList. It does nothing when edit mode is already on.
                if (!isInEditMode) {
                    isInEditMode = true;
                    mDownOrDeleteList.clear();
                    for (LocalMediaItemInfo each : mMediaList) {
                        each.mSelectStatus = 1;
                    }
                    mMediaList.get(position).mSelectStatus = 2;
                    mDownOrDeleteList.add(mMediaList.get(position));
                    // Every row is rebound because every status changed to 1.
                    mMediaListAdapter.notifyItemRangeChanged(0, mMediaList.size());
                    mLayOperationBar.setVisibility(View.VISIBLE);
                    mLayOperationBar.setAnimation(mBottomLayoutAnimationEnter);
                    mBottomLayoutAnimationEnter.start();
                    mPicSelectMenuItem.setTitle(R.string.btn_cancel);
                }
            }
        });

        // Turns off the change cross-fade, so the frequent notifyItemChanged and range updates
        // rebind cells in place.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mRecycleViewMediaList.getItemAnimator();
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }

        // These animations are assigned after the listeners that use them are set. Those listeners
        // fire only on user input, after onCreateView has returned, so the fields are set by then.
        mBottomLayoutAnimationEnter = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter);
        mBottomLayoutAnimationExit = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit);
        mBottomLayoutAnimationExit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // For the paths that only start mBottomLayoutAnimationExit, this is where the
                // operation bar is actually removed from view.
                mLayOperationBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        return mRootView;
    }

    /**
     * Rebuilds mMediaList from storage and shows the empty hint when nothing was found. Callers
     * still have to notify the adapter themselves, except in onCreateView, where the adapter is
     * created afterwards.
     */
    private void showLoadMediaList() {
        if (getMediaList()) {
            mTvNoMediasPromotion.setVisibility(View.GONE);
        } else {
            mTvNoMediasPromotion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any context that does not implement the listener fails at attach time with a
        // RuntimeException.
        if (context instanceof  OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPause() {
        // The host is told about the pause before the superclass runs.
        if (mListener != null) {
            mListener.onLocalAlbumFragmentPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mListener != null) {
            mListener.onLocalAlbumFragmentResume();
        }

        // A pending reload request is served after the host is notified. The flag is then reset,
        // so the next resume does not reload again.
        if (mNeedUpdateMediaListWhenResume){
            showLoadMediaList();
            mMediaListAdapter.notifyDataSetChanged();
            mNeedUpdateMediaListWhenResume = false;
        }
        super.onResume();
    }

    /**
     * Do this work to make the shared element return to its original position.
     */
    public void onActivityReenter(int resultCode, Intent data) {
        mBundle = data.getExtras();
        // currentIndex counts list positions, headers included, up to the first item whose file
        // name (Q and later) or media URL equals the returned ALBUM_PHOTO_URL. When nothing
        // matches, it ends at the list size.
        int currentIndex = 0;
        if(null != mBundle) {
            String iconUrl = mBundle.getString("ALBUM_PHOTO_URL");
            if (iconUrl != null) {
                for (LocalMediaItemInfo localMediaItemInfo : mMediaList) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (localMediaItemInfo.mFileName != null && localMediaItemInfo.mFileName.equals(iconUrl)) {
                            break;
                        }
                    } else {
                        if (localMediaItemInfo.mMediaUrl != null && localMediaItemInfo.mMediaUrl.equals(iconUrl)) {
                            break;
                        }
                    }
                    currentIndex++;
                }
            }
            // The returned value becomes the shared element name even when it is null, replacing
            // the name set when the viewer was opened.
            sharedElementName = iconUrl;
        }
        mCurrentPosition = currentIndex;
        mRecycleViewMediaList.scrollToPosition(mCurrentPosition);
        if (getActivity() != null) {
            // The enter transition is held back until the grid has scrolled and laid out the
            // target cell. Otherwise the shared element would animate toward a cell that is not
            // yet drawn.
            ActivityCompat.postponeEnterTransition(getActivity());
            Log.d("xiao", "postponeEnterTransition");
            mRecycleViewMediaList.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself, so it runs for one frame only. It
                            // requests a layout and resumes the transition 200 ms later, once the
                            // new layout has had time to settle. Returning true lets this frame
                            // draw.
                            mRecycleViewMediaList.getViewTreeObserver().removeOnPreDrawListener(this);
                            mRecycleViewMediaList.requestLayout();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityCompat.startPostponedEnterTransition(getActivity());
                                }
                            }, 200);
                            return true;
                        }
                    });
        }

    }

    /**
     * Returns true when leaving edit mode consumed the back press, and false to let the host
     * handle it. The bar is hidden at once, without the exit animation. mDownOrDeleteList is left
     * as it is and is cleared the next time edit mode starts.
     */
    public boolean onBackPressed() {
        if (isInEditMode){
            isInEditMode = false;
            mPicSelectMenuItem.setTitle(R.string.btn_edit);
            isSelectAllChecked = false;
            mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
            mSelectAllTextView.setText(R.string.album_media_select_all);
            for (LocalMediaItemInfo each: mMediaList){
                each.mSelectStatus = 0;
            }
            mMediaListAdapter.notifyItemRangeChanged(0, mMediaList.size());
            mLayOperationBar.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pic_sel_action_menu, menu);
        mPicSelectMenuItem = menu.findItem(R.id.action_pic_select_edit);
        super.onCreateOptionsMenu(menu, inflater);
        // Runs each time the menu is created and always leaves edit mode. When the views exist,
        // the bar slides out and every item's status returns to 0.
        isInEditMode = false;
        if (mLayOperationBar != null) {
            mLayOperationBar.setAnimation(mBottomLayoutAnimationExit);
            mBottomLayoutAnimationExit.start();
            isSelectAllChecked = false;
            mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
            mSelectAllTextView.setText(R.string.album_media_select_all);
            for (LocalMediaItemInfo each: mMediaList) {
                each.mSelectStatus = 0;
            }
            mMediaListAdapter.notifyItemRangeChanged(0, mMediaList.size());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit menu item toggles edit mode, and its title switches between edit and cancel to
        // match.
        if (item.getItemId() == R.id.action_pic_select_edit) {
            if (isInEditMode) {
                isInEditMode = false;
                mPicSelectMenuItem.setTitle(R.string.btn_edit);
                mLayOperationBar.setVisibility(View.GONE);
                isSelectAllChecked = false;
                mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
                mSelectAllTextView.setText(R.string.album_media_select_all);
                for (LocalMediaItemInfo each: mMediaList) {
                    each.mSelectStatus = 0;
                }
                mMediaListAdapter.notifyItemRangeChanged(0, mMediaList.size());
            } else {
                isInEditMode = true;
                // Entering edit mode clears any earlier selection and sets every item, headers
                // included, to unselected (1), so the adapter shows selection marks.
                mDownOrDeleteList.clear();
                for (LocalMediaItemInfo each: mMediaList) {
                    each.mSelectStatus = 1;
                }
                mMediaListAdapter.notifyItemRangeChanged(0, mMediaList.size());
                mLayOperationBar.setVisibility(View.VISIBLE);
                mLayOperationBar.setAnimation(mBottomLayoutAnimationEnter);
                mBottomLayoutAnimationEnter.start();
                mPicSelectMenuItem.setTitle(R.string.btn_cancel);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reloads from storage, so files added or removed while the fragment
        // was hidden appear.
        if (!hidden) {
            showLoadMediaList();
            mMediaListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callbacks the host activity must provide: pause and resume notices, plus a flag that is set
     * to false before each child activity this fragment launches.
     */
    public interface OnFragmentInteractionListener {
        void onLocalAlbumFragmentPause();
        void onLocalAlbumFragmentResume();
        void setLocalAlbumDisconnectWhenStop(boolean disconnectWhenStop);
    }

    /**
     * Returns true when at least one item was loaded. On Android Q and later, each folder is
     * passed to the query as a relative DCIM path instead of the absolute directory.
     */
    private boolean getMediaList() {
        List<LocalMediaItemInfo> tmpMediaList = new ArrayList<>();
        File eachImagesDirectory = Paths.getSnapshotDirectory(getContext(), Paths.getAppName(getContext()));
        if (null != eachImagesDirectory) {
            String imagesPath = eachImagesDirectory.toString();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imagesPath = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(getContext()) + "/" + Paths.getAppName(getContext()) + "-Images";
            }
            List<DcimFileInfo> eachImagesFiles = AlbumFileUtils.queryDcimImage(getContext(), imagesPath, true);
            for (DcimFileInfo photo : eachImagesFiles) {
                String strPhotos = photo.getFileName();
                // File names carry the capture date and time; others are skipped
                String[] nameParts = strPhotos.split("[-_.]");
                // Names must split on '-', '_' or '.' into 8 to 10 parts. For example,
                // 1-2-3_4-5-6-7.jpg gives 8 parts: year 1, month 2, day 3, then 4, 5, 6 and 7 for
                // the time fields the sort reads. Parts after the seventh are ignored.
                if (nameParts.length != 8 && nameParts.length != 9 && nameParts.length != 10) {
                    continue;
                }
                // A part that is not a number throws NumberFormatException. The file is logged and
                // skipped, and the scan goes on.
                try {
                    LocalMediaItemInfo localMedia = new LocalMediaItemInfo("file://" + photo.getFilePath(),
                            MEDIA_TYPE_PHOTO,
                            Integer.parseInt(nameParts[0]),
                            Integer.parseInt(nameParts[1]),
                            Integer.parseInt(nameParts[2]),
                            Integer.parseInt(nameParts[3]),
                            Integer.parseInt(nameParts[4]),
                            Integer.parseInt(nameParts[5]),
                            Long.parseLong(nameParts[6]),
                            0, photo.getUri(), photo.getFileName());
                    tmpMediaList.add(localMedia);
                    Log.d("WU", "photo get data list selectStatus is " + localMedia.mSelectStatus);
                } catch (NumberFormatException exception) {
                    Log.e("xiao", "Parse file name:" + strPhotos + " failed");
                }
            }

        }

        File eachVideosDirectory = Paths.getRecordingDirectory(getContext(), Paths.getAppName(getContext()));
        if (null != eachVideosDirectory) {
            String path = eachVideosDirectory.toString();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = Environment.DIRECTORY_DCIM + "/" + Paths.getAppName(getContext()) + "/" + Paths.getAppName(getContext()) + "-Videos";
            }
            // Videos are parsed the same way as images, with false passed to the query and each
            // item typed as video.
            List<DcimFileInfo> eachImagesFiles2 = AlbumFileUtils.queryDcimImage(getContext(), path, false);
            for (DcimFileInfo video : eachImagesFiles2) {
                String str = video.getFileName();
                String[] nameParts = str.split("[-_.]");
                if (nameParts.length != 8 && nameParts.length != 9 && nameParts.length != 10) {
                    continue;
                }
                try {
                    LocalMediaItemInfo localMedia = new LocalMediaItemInfo("file://" + video.getFilePath(),
                            MEDIA_TYPE_VIDEO,
                            Integer.parseInt(nameParts[0]),
                            Integer.parseInt(nameParts[1]),
                            Integer.parseInt(nameParts[2]),
                            Integer.parseInt(nameParts[3]),
                            Integer.parseInt(nameParts[4]),
                            Integer.parseInt(nameParts[5]),
                            Long.parseLong(nameParts[6]),
                            0, video.getUri(), video.getFileName());
                    tmpMediaList.add(localMedia);
                    Log.d("WU", "Media get data list selectStatus is " + localMedia.mSelectStatus);
                } catch (NumberFormatException exception) {
                    Log.e("xiao", "Parse file name:" + str + " failed");
                }
            }

        }

        // Sorts newest first. Year, month and day are compared in turn, then hour, minute, second
        // and millisecond, all descending. A later year or month on obj1 falls through to -1,
        // which puts obj1 first: year 2 against year 1 returns -1.
        Collections.sort(tmpMediaList, (obj1, obj2) -> {
            if (obj1.mMediaTimeYear < obj2.mMediaTimeYear)
                return 1;
            else if (obj1.mMediaTimeYear == obj2.mMediaTimeYear) {
                if (obj1.mMediaTimeMon < obj2.mMediaTimeMon)
                    return 1;
                else if (obj1.mMediaTimeMon == obj2.mMediaTimeMon) {
                    if (obj1.mMediaTimeDay == obj2.mMediaTimeDay) {
                        if (obj1.mMediaTimeHour == obj2.mMediaTimeHour) {
                            if(obj1.mMediaTimeMin == obj2.mMediaTimeMin) {
                                if(obj1.mMediaTimeSec == obj2.mMediaTimeSec) {
                                    // Milliseconds are parsed as long but cast to int for this
                                    // comparison.
                                    return Integer.compare((int) obj2.mMediaTimeMSec, (int) obj1.mMediaTimeMSec);
                                } else {
                                    return Integer.compare(obj2.mMediaTimeSec, obj1.mMediaTimeSec);
                                }
                            } else {
                                return Integer.compare(obj2.mMediaTimeMin, obj1.mMediaTimeMin);
                            }
                        } else {
                            return Integer.compare(obj2.mMediaTimeHour, obj1.mMediaTimeHour);
                        }
                    } else {
                        return Integer.compare(obj2.mMediaTimeDay , obj1.mMediaTimeDay);
                    }
                }
            }

            return -1;
        });

        // Walks the sorted list once and inserts a header (null URI and name, date copied from the
        // item) before the first item and before each item whose day differs from the previous
        // one. For example, days 5, 5, 4 give header, item, item, header, item, with
        // totalTimeHeaderNum 2.
        totalTimeHeaderNum = 0;
        mMediaList.clear();
        if (tmpMediaList.size() > 0) {
            totalTimeHeaderNum += 1;
            mMediaList.add(new LocalMediaItemInfo(null, MEDIA_TYPE_PHOTO, tmpMediaList.get(0).mMediaTimeYear, tmpMediaList.get(0).mMediaTimeMon, tmpMediaList.get(0).mMediaTimeDay, 0, 0, 0, 0, 0, null, null));
            mMediaList.add(tmpMediaList.get(0));
        }
        for (int i = 1; i < tmpMediaList.size(); i++) {
            if (tmpMediaList.get(i).mMediaTimeYear != tmpMediaList.get(i - 1).mMediaTimeYear || tmpMediaList.get(i).mMediaTimeMon != tmpMediaList.get(i - 1).mMediaTimeMon || tmpMediaList.get(i).mMediaTimeDay != tmpMediaList.get(i - 1).mMediaTimeDay) {
                totalTimeHeaderNum += 1;
                mMediaList.add(new LocalMediaItemInfo(null, MEDIA_TYPE_PHOTO, tmpMediaList.get(i).mMediaTimeYear, tmpMediaList.get(i).mMediaTimeMon, tmpMediaList.get(i).mMediaTimeDay, 0, 0, 0, 0, 0, null, null));
            }
            mMediaList.add(tmpMediaList.get(i));
        }
        return mMediaList.size() > 0;
    }

    /**
     * Adds left and bottom spacing to media cells and right spacing to cells it counts as ending a
     * row. Headers get no left or bottom gap.
     */
    private  class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            final int position = parent.getChildLayoutPosition(view);
            final int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
            if (mMediaList.get(position).mMediaUri != null) {
                outRect.left = space;
                outRect.bottom = space;
            }

            // Counts grid cells up to and including this position: each header fills spanCount
            // cells and each media item fills one. With 3 columns and header, media, media, media,
            // position 3 counts 3 + 1 + 1 + 1 = 6, which is divisible by 3, so that cell gets the
            // right gap.
            int tmpPosition = 0;
            for (int i = 0; i < position; i++) {
                if (mMediaList.get(i).mMediaUri == null) {
                    tmpPosition += spanCount;
                } else {
                    tmpPosition += 1;
                }
            }
            tmpPosition += 1;
            if (tmpPosition % spanCount == 0) {
                outRect.right = space;
            }
        }
    }

    /**
     * Calendar-day equality, used to match media items with their date header.
     */
    private boolean isSameDate(int year1, int mon1, int day1, int year2, int mon2, int day2) {
        return year1 == year2 && mon1 == mon2 && day1 == day2;
    }

    /**
     * Handles share, delete and select-all for both the container layouts and the buttons inside
     * them.
     */
    private final View.OnClickListener mOnClickListener = view -> {
        if (view == mLayMediaShare || view == mBtnShare) {


            // Collects the URIs of every selected media item; headers are skipped by their null
            // URI. When no media is selected, nothing happens.
            ArrayList<Uri> downloadFiles = new ArrayList<>();

            for (LocalMediaItemInfo each: mMediaList) {
                if (each.mSelectStatus == 2) {
                    if (each.mMediaUri != null) {
                        downloadFiles.add(each.mMediaUri);
                    }
                }
            }

            if (downloadFiles.size() > 0) {
                boolean shareMultiple = downloadFiles.size() > 1;
                Intent intentShareFile = new Intent(shareMultiple ? android.content.Intent.ACTION_SEND_MULTIPLE : android.content.Intent.ACTION_SEND);
                if (shareMultiple) {
                    intentShareFile.setType("image/*");

                    intentShareFile.putParcelableArrayListExtra(Intent.EXTRA_STREAM, downloadFiles);
                }
                else {
                    String mimeType;
                    // The type comes from the third part of the URI path split on '/'. For a path
                    // /external/video/media/5 the parts are '', 'external', 'video', and so on, so
                    // element[2] is 'video' and the type is video/mp4.
                    String[] element = downloadFiles.get(0).getPath().split("/");
                    if (element[2] != null && element[2].contains("image")) {
                        mimeType = "image/jpeg";
                    } else if (element[2] != null && element[2].contains("video")) {
                        mimeType = "video/mp4";
                    } else {
                        mimeType = "*/*";
                    }

                    intentShareFile.setType(mimeType);
                    intentShareFile.putExtra(Intent.EXTRA_STREAM, downloadFiles.get(0));
                }

                // Lets the receiving app read the shared content URIs.
                intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Edit mode ends before the chooser opens. Statuses go back to 0, and the exit
                // animation's end listener hides the bar.
                isInEditMode = false;
                isSelectAllChecked = false;
                for (LocalMediaItemInfo each: mMediaList) {
                    each.mSelectStatus = 0;
                }

                mMediaListAdapter.notifyItemRangeChanged(0, mMediaList.size());
                mLayOperationBar.setAnimation(mBottomLayoutAnimationExit);
                mBottomLayoutAnimationExit.start();
                mPicSelectMenuItem.setTitle(R.string.btn_edit);
                startActivity(Intent.createChooser(intentShareFile, "Share"));
            }
        } else  if (view == mLayMediaDelete || view == mBtnDelete) {
            // Deletion runs only after the user confirms in the dialog; cancel just dismisses it.
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
            builder.setTitle(R.string.album_media_delete_alert_title);//标题
            builder.setMessage(R.string.album_media_delete_alert_message);
            builder.setPositiveButton(R.string.btn_delete, (dialog1, which) -> {
                dialog1.dismiss();
                // An iterator lets selected media items be removed from mMediaList during the
                // walk. Headers are never removed here.
                Iterator<LocalMediaItemInfo> iterator = mMediaList.iterator();
                String path;
                while (iterator.hasNext()) {
                    LocalMediaItemInfo each = iterator.next();
                    if (each.mSelectStatus == 2) {
                        if (each.mMediaUri != null) {
                            String realPathFromURI = each.mMediaUri.toString();
                            path = realPathFromURI.replace("file://", "");
                            String id = "";
                            String[] mFileName = each.mMediaUri.toString().split("/");
                            if (mFileName.length == 7) {
                                id = mFileName[6];
                            }
                            ContentResolver cr;
                            Uri uri;
                            try {
                                String where = MediaStore.MediaColumns._ID + "=?";
                                String[] selectionArgs = {id};
                                // The row is deleted by _ID from the video or the image
                                // collection, depending on the item's type.
                                uri = each.mMediaType == LocalMediaItemInfo.MEDIA_TYPE.MEDIA_TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                if (getContext() != null) {
                                    cr = getContext().getContentResolver();
                                    cr.delete(uri, where, selectionArgs);
                                }

                                // The file at the stripped path is also deleted if it exists; a
                                // failure is only logged.
                                File photoFile = new File(path);
                                if (photoFile.exists()) {
                                    boolean delete = photoFile.delete();
                                    if (!delete) {
                                        Log.e("xiao", "Delete media file failed");
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception from either delete is logged, and the item is
                                // still removed from the list.
                                Log.e("xiao","ContentResolver delete Exception");
                            }

                            iterator.remove();
                        }
                    }
                }
                isInEditMode = false;
                isSelectAllChecked = false;
                mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
                mSelectAllTextView.setText(R.string.album_media_select_all);
                // Reloading from storage after deletion also rebuilds the headers that the removal
                // loop left behind.
                showLoadMediaList();
                mMediaListAdapter.notifyDataSetChanged();
                mLayOperationBar.setAnimation(mBottomLayoutAnimationExit);
                mBottomLayoutAnimationExit.start();
                mPicSelectMenuItem.setTitle(R.string.btn_edit);
                if (mMediaList.size() == 0) {
                    mTvNoMediasPromotion.setVisibility(View.VISIBLE);
                } else {
                    mTvNoMediasPromotion.setVisibility(View.GONE);
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, (dialog12, which) -> dialog12.dismiss());
            builder.create().show();
        } else if (view == mLayMediaSelectAll || view == mBtnSelectAll) {
            // Select-all acts only in edit mode. When it is already checked, every item, headers
            // too, goes back to 1 and the selection empties. Otherwise every item goes to 2, all
            // media join mDownOrDeleteList, and the label shows the count in brackets.
            if (isInEditMode) {
                if (isSelectAllChecked) {
                    for (LocalMediaItemInfo each: mMediaList) {
                        each.mSelectStatus = 1;
                    }
                    mMediaListAdapter.notifyItemRangeChanged(0, mMediaList.size());
                    isSelectAllChecked = false;
                    mDownOrDeleteList.clear();
                    mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
                    mSelectAllTextView.setText(R.string.album_media_select_all);
                } else {
                    mDownOrDeleteList.clear();
                    for (LocalMediaItemInfo each: mMediaList) {
                        each.mSelectStatus = 2;
                        if (each.mMediaUri != null) {
                            mDownOrDeleteList.add(each);
                        }
                    }
                    mMediaListAdapter.notifyItemRangeChanged(0, mMediaList.size());
                    isSelectAllChecked = true;
                    mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_selected_style);
                    int numberOfMediaSelected = mDownOrDeleteList.size();
                    mSelectAllTextView.setText(getString(R.string.album_media_select_all) + "(" + numberOfMediaSelected + ")");
                }
            }
        }
    };

    private final MediaListRecyclerAdapter.OnItemClickListener mOnItemClickListener = new MediaListRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Edit-mode taps toggle a media item the same way the play-button handler does.
            // Selecting can mark the day's header, and deselecting always unmarks it.
            if (isInEditMode) {
                int mMediaTimeYear = mMediaList.get(position).mMediaTimeYear;
                int mMediaTimeMon = mMediaList.get(position).mMediaTimeMon;
                int mMediaTimeDay = mMediaList.get(position).mMediaTimeDay;
                if (mMediaList.get(position).mSelectStatus == 1) {
                    mMediaList.get(position).mSelectStatus = 2;
                    if (mMediaList.get(position).mMediaUri != null) {
                        mDownOrDeleteList.add(mMediaList.get(position));
                    }
                    boolean isNotExistedPhoto = true;
                    LocalMediaItemInfo localTime = null;
                    for (LocalMediaItemInfo eachMedia: mMediaList) {
                        if (eachMedia.mMediaUri == null && isSameDate(mMediaTimeYear, mMediaTimeMon, mMediaTimeDay, eachMedia.mMediaTimeYear, eachMedia.mMediaTimeMon, eachMedia.mMediaTimeDay)) {
                            localTime = eachMedia;
                        }
                        if (eachMedia.mMediaUri != null && isSameDate(mMediaTimeYear, mMediaTimeMon, mMediaTimeDay, eachMedia.mMediaTimeYear, eachMedia.mMediaTimeMon, eachMedia.mMediaTimeDay)) {
                            if (eachMedia.mSelectStatus != 2) {
                                isNotExistedPhoto = false;
                            }
                        }
                    }
                    if (isNotExistedPhoto && localTime != null) {
                        localTime.mSelectStatus = 2;
                        mMediaListAdapter.notifyDataSetChanged();
                    }
                } else if (mMediaList.get(position).mSelectStatus == 2) {
                    mMediaList.get(position).mSelectStatus = 1;
                    if (mDownOrDeleteList.size() > 0) {
                        for (LocalMediaItemInfo list: mDownOrDeleteList) {
                            if (list == mMediaList.get(position)) {
                                mDownOrDeleteList.remove(list);
                                break;
                            }
                        }
                    }
                    for (LocalMediaItemInfo eachMedia: mMediaList) {
                        if (eachMedia.mMediaUri == null && eachMedia.mSelectStatus == 2) {
                            if (isSameDate(mMediaTimeYear, mMediaTimeMon, mMediaTimeDay, eachMedia.mMediaTimeYear, eachMedia.mMediaTimeMon, eachMedia.mMediaTimeDay)) {
                                eachMedia.mSelectStatus = 1;
                                mMediaListAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                Log.d("WU", "download list size " + mDownOrDeleteList.size() + " total size " + mMediaList.size());
                if (mDownOrDeleteList.size() == mMediaList.size() - totalTimeHeaderNum) {
                    isSelectAllChecked = true;
                    mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_selected_style);
                    mSelectAllTextView.setText(getString(R.string.album_media_select_all) + "(" + mDownOrDeleteList.size() + ")");
                } else {
                    isSelectAllChecked = false;
                    mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
                    mSelectAllTextView.setText(R.string.album_media_select_all);
                }
                mMediaListAdapter.notifyItemChanged(position);
            } else {
                // Outside edit mode, every photo is collected in list order for the viewer, and
                // selectIndex becomes the tapped photo's index among photos only. With header,
                // video, photo A, photo B, tapping B skips the header and the video, adds A
                // (aftSelect 1), then matches B, so selectIndex is 1.
                ArrayList<PhotoViewMode> uri_list = new ArrayList<>();
                int aftSelect = 0;
                int selectIndex = 0;
                for (LocalMediaItemInfo each: mMediaList) {
                    if (each.mMediaUri != null) {
                        // Photos are matched by file name on Android Q and later and by media URI
                        // before. The shared element name follows the same rule, so
                        // onActivityReenter can find the photo again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (each.mFileName.equals(mMediaList.get(position).mFileName)) {
                                if (each.mMediaType == MEDIA_TYPE_PHOTO) {
                                    sharedElementName = each.mFileName;
                                    selectIndex = aftSelect;
                                }
                            }
                        } else {
                            if (each.mMediaUri.equals(mMediaList.get(position).mMediaUri)) {
                                if (each.mMediaType == MEDIA_TYPE_PHOTO) {
                                    sharedElementName = each.mMediaUri.toString();
                                    selectIndex = aftSelect;
                                }
                            }
                        }
                        if (each.mMediaType == MEDIA_TYPE_PHOTO) {
                            PhotoViewMode reviewModel = new PhotoViewMode();
                            reviewModel.mPhotoUrl = each.mMediaUri.toString();
                            reviewModel.mFileName = each.mFileName;
                            uri_list.add(reviewModel);
                            aftSelect += 1;
                        }
                    }
                }

                if (mMediaList.get(position).mMediaType == MEDIA_TYPE_PHOTO) {
                    if (mListener != null) {
                        mListener.setLocalAlbumDisconnectWhenStop(false);
                    }
                    // mCurrentPosition records the list position, headers included. The viewer
                    // starts for a result with a scene transition whose shared element is this
                    // cell's thumbnail, named sharedElementName.
                    mCurrentPosition = position;
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    intent.putExtra("PHOTO_LIST", uri_list);
                    intent.putExtra("POSITION", selectIndex);
                    if (getActivity() != null) {
                        ActivityCompat.startActivityForResult(getActivity(), intent, 0,
                                ActivityOptions
                                        .makeSceneTransitionAnimation(getActivity(),
                                                view.findViewById(R.id.iv_media_list_item_thumbnail),
                                                sharedElementName)
                                        .toBundle());
                    }
                } else {
                    // Videos open in the player straight from their media URI.
                    if (mListener != null) {
                        mListener.setLocalAlbumDisconnectWhenStop(false);
                    }
                    Intent intent = new Intent(getContext(), LocalVideoPlayerActivity.class);
                    intent.setData(mMediaList.get(position).mMediaUri);
                    intent.putExtra("VIDEO_NAME", mMediaList.get(position).mFileName);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onItemClickTimeTitle(View view, int position) {
            // Header taps act only in edit mode. A header at 1 becomes 2 and selects every
            // unselected media item of that day, adding each once to mDownOrDeleteList. A header
            // at any other status becomes 1 and deselects the day's media.
            if (isInEditMode) {
                int mMediaTimeYear = mMediaList.get(position).mMediaTimeYear;
                int mMediaTimeMon = mMediaList.get(position).mMediaTimeMon;
                int mMediaTimeDay = mMediaList.get(position).mMediaTimeDay;
                if (mMediaList.get(position).mSelectStatus == 1) {
                    mMediaList.get(position).mSelectStatus = 2;
                    for (LocalMediaItemInfo each : mMediaList) {
                        if (each.mMediaUri != null) {
                            if (isSameDate(mMediaTimeYear, mMediaTimeMon, mMediaTimeDay, each.mMediaTimeYear, each.mMediaTimeMon, each.mMediaTimeDay)) {
                                if (each.mSelectStatus == 1) {
                                    each.mSelectStatus = 2;
                                    if (each.mMediaUri != null) {
                                        mDownOrDeleteList.add(each);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    mMediaList.get(position).mSelectStatus = 1;
                    for (LocalMediaItemInfo each : mMediaList) {
                        if (each.mMediaUri != null) {
                            if (isSameDate(mMediaTimeYear, mMediaTimeMon, mMediaTimeDay, each.mMediaTimeYear, each.mMediaTimeMon, each.mMediaTimeDay)) {
                                if (each.mSelectStatus == 2) {
                                    each.mSelectStatus = 1;
                                }
                            }
                        }
                    }
                    if (mDownOrDeleteList.size() > 0) {
                        // Same-day items are removed from mDownOrDeleteList through the iterator,
                        // which allows removal during the walk.
                        Iterator<LocalMediaItemInfo> listIterator = mDownOrDeleteList.iterator();
                        while (listIterator.hasNext()) {
                            LocalMediaItemInfo list = listIterator.next();
                            if (list != null && isSameDate(mMediaTimeYear, mMediaTimeMon, mMediaTimeDay, list.mMediaTimeYear, list.mMediaTimeMon, list.mMediaTimeDay)) {
                                listIterator.remove();
                            }
                        }
                    }
                }
                // Many rows can change, so the whole list is rebound before the select-all state
                // is worked out from the header-free count.
                mMediaListAdapter.notifyDataSetChanged();
                Log.d("WU", "time view select " + mDownOrDeleteList.size() + " total size " + mMediaList.size());
                if (mDownOrDeleteList.size() == mMediaList.size() - totalTimeHeaderNum) {
                    isSelectAllChecked = true;
                    mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_selected_style);
                    mSelectAllTextView.setText(getString(R.string.album_media_select_all) + "(" + mDownOrDeleteList.size() + ")");
                } else {
                    isSelectAllChecked = false;
                    mBtnSelectAll.setBackgroundResource(R.drawable.btn_pic_select_style);
                    mSelectAllTextView.setText(R.string.album_media_select_all);
                }
            }
        }
    };
}
