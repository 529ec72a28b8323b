/*
 * Lists downloaded courses with name, cover image and a count of mp4 files found against nodes
 * expected. getView does the counting by scanning the course's folder under downrootPath. When
 * both numbers match and are nonzero, it records the course as finished in DownFinishCourseDao for
 * the current user. Tapping a row opens DownNodeActivity with the course serialized under
 * "CourseListInfo".
 */
package com.jy.qingyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.DownNodeActivity;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.db.DownFinishCourseDao;
import com.jy.qingyang.http.GobalConstants;
import com.jy.qingyang.utils.Filehelper;
import com.jy.qingyang.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class DownloadCourseAdapter extends BaseAdapter{
	private String courseId = null;
	private String localFilePath = null;
	private String courseName = null,clicklocalFilePath;
	private long totalSize = 0L, currentSize = 0L;
	private boolean flag = true;
	private Context mContext ;
	private DownFinishCourseDao downFinishCourseDao;
	private List<CourseListInfo> downList ;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public DownloadCourseAdapter(Context mContext,List<CourseListInfo> downList){
		this.mContext=mContext;
		this.downList=downList;
		// One DAO is created per adapter and reused for every row.
		downFinishCourseDao = new DownFinishCourseDao(mContext);
	}
	@Override
	public int getCount() {
		return downList.size();
	}

	@Override
	public Object getItem(int position) {
		return downList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final CourseListInfo courseInfo = downList.get(position);
        HolderView lHolderView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.coursedownloadadapter, null);
			lHolderView = new HolderView();
            lHolderView.courseNameTv = (TextView) view.findViewById(R.id.coursename_tv);
			lHolderView.down_num = (TextView) view.findViewById(R.id.download_num);
            lHolderView.iv = (ImageView) view.findViewById(R.id.left_iv);
			view.setTag(lHolderView);
        } else {
            lHolderView = (HolderView) view.getTag();
        }
        //设置课程名字
        lHolderView.courseNameTv.setText(courseInfo.getCourse_Name());

		//获取课程文件的本地存储地址
		String filePath = GobalConstants.URL.downrootPath + "/" + courseInfo.getCourse_Name();
               //得到课程文件下mp4文件的个数
				int mp4Num =Filehelper.getInstance().	GetMp4Num(filePath,"mp4");
                // Expected nodes: "nstdc" counts as one file, "jyzxnews" as its node list size,
                // and any other type as 0. For example, 3 mp4 files of 3 nodes shows "3/3" and
                // marks the course finished, while a 0 count never marks it.
                int nodeNum =0;
			 Log.e("getView","执行getview");
			if(courseInfo.getCourseType().equals("nstdc")){
					 nodeNum=1;
			}else if(courseInfo.getCourseType().equals("jyzxnews")){
				nodeNum=courseInfo.getNodeList().size();
			}
			String   downnum = mp4Num+"/"+nodeNum;
			lHolderView.down_num.setText("缓存数"+" "+downnum);
		   if(mp4Num ==nodeNum&&mp4Num !=0){
			    // This runs on every bind of a complete row, so the DAO gets the same course again
			    // each time the row is redrawn.
			    downFinishCourseDao.addFinishCourse(MyApplication.myUser.getUserID(),courseInfo.getCourse_Name());
		   }

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,DownNodeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CourseListInfo", courseInfo);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
        Log.i("下载中的图片地址:", "-->" + courseInfo.getCourse_img());
		// The cover loads asynchronously with the fade options.
		imageLoader.displayImage(courseInfo.getCourse_img(), lHolderView.iv, ImageLoaderOptions.fade_options);
        return view;
    }
	class HolderView implements Serializable {
		public static final long serialVersionUID = 8202294968497901240L;
		public RelativeLayout layout;
		public TextView courseNameTv,down_num;
		public ImageView iv;
	}
}
