/*
 * Shows a four-column grid of picked image paths whose last cell is an add placeholder, and opens
 * the ImageSelector picker when that cell is tapped. Picker results come back through
 * onActivityResult, are merged into the images list without duplicates, redrawn, and passed to the
 * PicCallBack. Deleting a cell removes it from the same list and reports that list again. The
 * adapter holds the very list the fragment owns, because refresh stores the list it is given, so
 * edits from either side touch one list. storeFileToWeb posts each path except the last as its own
 * OkHttp upload and toasts the outcome on the activity's UI thread.
 */
package investment.mk.com.mkinvestment.MKTool.imageSelector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import investment.mk.com.mkinvestment.MKSections.base.MKFragment;
import investment.mk.com.mkinvestment.MKTool.imageSelector.selecter.utils.ImageSelector;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.factory.MKINApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SelectPicFragment extends MKFragment {
    private static final String TAG = "SelectPicFragment";
    /**
     * Passed to the picker and checked in onActivityResult, so results for any other request are
     * ignored.
     */
    private static final int REQUEST_CODE = 17;

    private RecyclerView rvImage;
    private ImageAdapter mAdapter;
    private int max = 5;
    //把Add图片加入到列表中，造成最后一个位置一直是“添加”的假象
    private String addImage = MKConstant.IMG_ADD;
    private PicCallBack callBack;
    private Activity activity;
    /**
     * After the first refresh this list ends with the placeholder entry, and the adapter's mImages
     * is this same object.
     */
    ArrayList<String> images = new ArrayList<>();

    public SelectPicFragment() {

    }

    public SelectPicFragment(Activity activity, PicCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * The caller's list becomes the fragment's list, so initView's refresh appends the placeholder
     * to the caller's list itself.
     */
    public SelectPicFragment(Activity activity, ArrayList<String> images, PicCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        this.images = images;
    }


    @Override
    protected void initView() {
        rvImage = bindViewByID(R.id.rv_image);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rvImage.setLayoutManager(layoutManager);
        // The listener is wired only to the last cell. The picker is started with this fragment as
        // the result target, so its result reaches this fragment's onActivityResult.
        mAdapter = new ImageAdapter(getContext(), new LastClickListener() {
            @Override
            public void lastClick() {
                ImageSelector.builder().useCamera(true)
                        .setSingle(false)  //设置是否单选
                        .setViewImage(true) //是否点击放大图片查看
                        .setMaxSelectCount(7) // 图片的最大选择数量
                        .start(SelectPicFragment.this, REQUEST_CODE); // 打开相册
            }
        });
        rvImage.setAdapter(mAdapter);
        // With no earlier images the grid shows only the add cell.
        mAdapter.refresh(images);

    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_pic_select;
    }

    @Override
    protected void initData() {

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult  /  " + requestCode);
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
                // Merge example: images [a, ADD] and result [a, b] give [a, ADD, b], since a is
                // already present and b is new.
                for (int i = 0; i<images.size();i++ ){
                    String image = images.get(i);
                    if (!this.images.contains(image)){
                        this.images.add(image);
                    }

                }
                // remove(Object) drops the first placeholder, which now sits before the newly
                // added paths; refresh then appends it at the end again, so [a, ADD, b] becomes
                // [a, b] and then [a, b, ADD].
                this.images.remove(addImage);

                //这里显示图片数据需要一个字符串数组
                mAdapter.refresh(this.images);
                // The list passed on still ends with the add placeholder. A fragment that the
                // system rebuilt has no callback.
                if (callBack != null) callBack.pickPics(this.images);
            }
        }
    }

    /**
     * The loop stops before the last entry, which is the placeholder that refresh appended. Each
     * remaining path is sent as a separate POST with the raw file bytes as the body.
     */
    public void storeFileToWeb(ArrayList<String> images){
        MediaType mediaType = MediaType.parse("application/octet-stream");
        // One client serves every request in this batch.
        OkHttpClient client= new OkHttpClient();
        for (int i = 0;i< images.size()-1;i++){

            File file = new File(images.get(i));

            long currentTime = System.currentTimeMillis();

            // Example: a clock reading of 1000 for the first path (i = 0) gives "_1000_1". The
            // index suffix keeps names distinct when several requests share one millisecond.
            String imgname = "_"+currentTime+"_"+(i+1+"");
            RequestBody photo = RequestBody.create(mediaType, file);

            Request.Builder builder = new Request.Builder();
           builder.addHeader(MKConstant.storeFileToWebImgParam,imgname);

            Request request = builder.url(MKINApi.NET_UPLOAD_FILE)
                    .post(photo)
                    .build();
            Log.e("图片名称",imgname);
            Call call=client.newCall(request);
            // enqueue returns at once. Both callbacks run on an OkHttp worker thread, so each
            // Toast is posted through activity.runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("上传", "onFailure: "+e );
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,"失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    Log.e("上传", "成功"+response );
                    // The body is closed without being read; only the status code, kept on the
                    // response object, is used for the toast.
                    response.close();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,response.isSuccessful()?"成功":"失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

        }
    }

    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private Context mContext;
        //这是我们刚刚追加的图片。
        private ArrayList<String> mImages;

        /**响应添加图片事件**/
        private LastClickListener clickListener;
        //把Add图片加入到列表中，造成最后一个位置一直是“添加”的假象
        private String addImage = MKConstant.IMG_ADD;

        /**
         * Returns the live list that the fragment also holds, not a copy.
         */
        public ArrayList<String> getImages() {
            return mImages;
        }

        public ImageAdapter(Context context, LastClickListener clickListener) {
            this.mContext = context;
            mInflater = LayoutInflater.from(mContext);
            this.clickListener = clickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.adapter_image, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {


            String url = mImages.get(position);
            // Paths that contain "customfile" go to Glide as a string. Every other entry is loaded
            // as a local File.
            if (url.contains("customfile")){
                Glide.with(getContext())
                        .load(url)
                        .into(holder.ivImage);
            }else {
                //Glide加载图片简单用法
                Glide.with(mContext)
                        .load(new File(url))
                        .into(holder.ivImage);

            }

            //判断如果是最后一个“添加”按钮，则隐藏删除按钮并响应添加事件
            if (position == mImages.size() - 1) {
                // Rows are recycled, so the delete icon's visibility is set explicitly in both
                // branches. Otherwise a reused row could keep the wrong state.
                holder.deleteImage.setVisibility(View.GONE);
                holder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.lastClick();
                    }
                });
            } else {
                /**删除图片**/
                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mImages is the fragment's images list, so this removal also changes the
                        // list that is passed to the callback. That list still ends with the
                        // placeholder.
                        mImages.remove(position);
                        //删除图片后需要更新
                        notifyDataSetChanged();
                        callBack.pickPics(images);
                    }
                });
                /**点击图片**/
                holder.ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Zero before the first refresh, while mImages is still null.
            return mImages == null ? 0 : mImages.size();
        }

        /**
         * 刷新数据，并在末尾追加“添加”图片
         */
        public void refresh(ArrayList<String> images) {
            // This changes the argument itself. Calling refresh again on the same list would add a
            // second placeholder unless the earlier one is removed first, as onActivityResult
            // does.
            images.add(addImage);
            this.mImages = images;
            notifyDataSetChanged();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView ivImage;
            ImageView deleteImage;

            public ViewHolder(View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.iv_image);
                deleteImage = itemView.findViewById(R.id.deleteImage);
            }
        }
    }

    /**
     * 添加图片的时候需要的回调事件
     */
    public interface LastClickListener {
        /**
         * Called only from the click handler of the last cell.
         */
        void lastClick();
    }

    public interface PicCallBack{
        /**
         * Receives the fragment's own list, with the trailing placeholder included.
         */
        void pickPics(ArrayList<String> pics);
    }
}
