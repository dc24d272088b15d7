/*
 * Backs a list or grid of saved image files, each row showing the file name and a Glide-loaded
 * thumbnail. Tapping the overflow button stores the row index in the static selectedPosition and
 * opens a popup whose MenuItemClickListener shares or deletes the file at that index. Tapping the
 * thumbnail opens a full-screen viewer with its own share and delete buttons. Deleting removes the
 * file, drops the entry from the images list the caller passed in, asks the media scanner to
 * rescan the path and refreshes the views, always after a Yes/No confirmation dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenmerio.mirrorphotoframe.mirrorphoto.threedmirroreffect.mirror.R;

import java.io.File;
import java.util.ArrayList;

public final class MyCreationAdapter extends BaseAdapter {
    /**
     * Static, so one value is shared by every adapter instance; the last overflow tap decides
     * which file the popup menu acts on.
     */
    public static int selectedPosition;
    private static LayoutInflater inflater = null;
    ArrayList<String> images = new ArrayList<>();
    SparseBooleanArray selectedItems;
    private Activity activity;

    public MyCreationAdapter(Activity activity, ArrayList<String> images) {
        this.activity = activity;
        // Keeps a reference to the caller's list, so deletions made here change that list too.
        this.images = images;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedItems = new SparseBooleanArray(images.size());
    }

    @Override
    public final int getCount() {
        return images.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position boxed as an Integer, not the path string.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, ViewGroup parent) {
        int gridWidth = activity.getResources().getDisplayMetrics().widthPixels;

        // A new row is inflated on every call and convertView is never reused, so each holder is
        // built fresh for that row.
        View vi = LayoutInflater.from(activity).inflate(R.layout.mirror_my_creation_item_layout, parent, false);

        final ViewHolder holder = new ViewHolder();
        holder.thumbnail = vi.findViewById(R.id.imgIcon);
        holder.overflowButton = vi.findViewById(R.id.overflow);
        holder.countText = vi.findViewById(R.id.count);
        holder.titleText = vi.findViewById(R.id.title);

        File f = new File(images.get(position));
        // Only the last path segment is shown, so dir/a.jpg shows a.jpg.
        holder.titleText.setText(f.getName());

        holder.overflowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // position is the index captured when this row was bound; it is stored before the
                // menu opens because the menu listener reads only selectedPosition.
                selectedPosition = position;
                PopupMenu popup = new PopupMenu(activity, holder.overflowButton);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.mirror_menu_mycreation, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new MyCreationAdapter.MenuItemClickListener());
                //displaying the popup
                popup.show();
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                final Dialog dialog = new Dialog(activity);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // Full screen size in pixels from the default display, used below as the dialog
                // window size.
                int height1 = (int) (displaymetrics.heightPixels * 1.0);
                int width1 = (int) (displaymetrics.widthPixels * 1.0);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                DisplayMetrics displaymetrics1 = new DisplayMetrics();
                int height2 = (int) (displaymetrics1.heightPixels * 1.0);
                int width2 = (int) (displaymetrics1.widthPixels * 1.0);

                dialog.setContentView(R.layout.mirror_fullscreen_image_layout);
                dialog.getWindow().setLayout(width2, height2);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // This later call sets the window to the full screen size measured above,
                // replacing the size set before the content view.
                dialog.getWindow().setLayout(width1, height1);
                dialog.setCanceledOnTouchOutside(true);

                ImageView imgDelete = dialog.findViewById(R.id.imgDelete);
                ImageView imgShare = dialog.findViewById(R.id.imgShare);
                ImageView imgDisplay = dialog.findViewById(R.id.imgDisplay);

                // The viewer reads AppInfo.imagePaths rather than images at the same index, so it
                // shows the tapped file only when both lists hold the same paths in the same
                // order.
                imgDisplay.setImageURI(Uri.parse(AppInfo.imagePaths.get(position)));

                imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        // The text is AppInfo.appNameCopy, then " Create By : ", then
                        // AppInfo.developerUrl, with the file attached as a file Uri in
                        // EXTRA_STREAM.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, AppInfo.appNameCopy + " Create By : " + AppInfo.developerUrl);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(images.get(position))));
                        activity.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                        // The viewer closes as soon as the chooser is started.
                        dialog.dismiss();
                    }
                });

                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final Dialog dialog1 = new Dialog(activity);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setContentView(R.layout.mirror_delete_confirmation);
                        dialog1.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setCanceledOnTouchOutside(true);

                        TextView deleteYes = dialog1.findViewById(R.id.delete_yes);
                        deleteYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The File is built before the list entry is removed, because
                                // after remove the same index points at the next path or past the
                                // end.
                                File file1 = new File(images.get(position));
                                if (file1.exists()) {
                                    file1.delete();
                                }
                                // position is an int, so this removes by index, not by value.
                                images.remove(position);
                                // The scan request asks the media scanner to recheck the deleted
                                // path so the media store can update its entry for it.
                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));

                                // Rebinding after the removal gives every row listener a fresh
                                // position, so later taps match the shifted list.
                                notifyDataSetChanged();
                                if (images.size() == 0)
                                    Toast.makeText(activity,"No Image Found",Toast.LENGTH_LONG).show();

                                dialog1.dismiss();
                                // Closes both the confirmation and the viewer, since the viewed
                                // file no longer exists.
                                dialog.dismiss();
                            }
                        });

                        TextView deleteNo = dialog1.findViewById(R.id.delete_no);
                        deleteNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // No closes only the confirmation; the viewer stays open.
                                dialog1.dismiss();
                            }
                        });

                        dialog1.show();
                    }
                });

                dialog.show();
            }
        });


        vi.setTag(holder);
        // Glide loads the thumbnail from the path and sets it on the view, so the row can be
        // returned before the image arrives.
        Glide.with(activity).load(images.get(position)).into(holder.thumbnail);
        System.gc();
        return vi;
    }

    static final class ViewHolder {
        ImageView thumbnail;
        TextView countText;
        TextView titleText;
        ImageView overflowButton;
    }

    /**
     * Handles the popup menu opened from a row's overflow button; it acts on the static
     * selectedPosition instead of holding its own index.
     */
    final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        private MenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            switch (menuItem.getItemId()) {
                case R.id.share_menu:
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, AppInfo.appNameCopy + " Create By : " + AppInfo.developerUrl);
                    // Same share text and attachment as the viewer's share button, for the file at
                    // selectedPosition.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(images.get(selectedPosition))));
                    activity.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                    return true;

                case R.id.delete_menu:

                    final Dialog dialog1 = new Dialog(activity);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.setContentView(R.layout.mirror_delete_confirmation);
                    dialog1.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialog1.setCanceledOnTouchOutside(true);

                    TextView deleteYes = dialog1.findViewById(R.id.delete_yes);
                    deleteYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // selectedPosition is read when Yes is tapped, not when the menu
                            // opened, and the File is made before the removal so it names the
                            // deleted path.
                            File file1 = new File(images.get(selectedPosition));
                            if (file1.exists()) {
                                file1.delete();
                            }
                            images.remove(selectedPosition);
                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));

                            notifyDataSetChanged();
                            if (images.size() == 0)
                                Toast.makeText(activity, "No Image Found..", Toast.LENGTH_LONG).show();
                            // Only the confirmation closes here, as no viewer dialog is open on
                            // this path.
                            dialog1.dismiss();

                        }
                    });

                    TextView deleteNo = dialog1.findViewById(R.id.delete_no);
                    deleteNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                        }
                    });

                    dialog1.show();
                    return true;

                default:
            }
            // Returning false for any other id leaves the click unhandled so it can be passed on.
            return false;
        }
    }

}
