/*
 * Shows one course's download rows, one per DownFileInfo, each with a name, a percentage, a
 * progress bar and a state button. Live state is read from MyApplication.downMap under the key
 * info name plus course name, and an mp4 already on disk overrides it to show complete. The button
 * pauses or resumes through DownManager and writes the paused entry back to the map. Tapping a row
 * opens PlayVideoActivity for the course and node position, but only when the file exists locally
 * or the network is up.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jy.qingyang.R;
import com.jy.qingyang.activity.PlayVideoActivity;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.downmanager.DownFileInfo;
import com.jy.qingyang.downmanager.DownManager;
import com.jy.qingyang.utils.Filehelper;
import com.jy.qingyang.utils.NetworkStatus;

import java.util.List;

public class DownNodeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This is the caller's list, kept by reference; after changing it the caller must call
	 * notifyDataSetChanged.
	 */
	private List<DownFileInfo> downList;// 任务的集合
	private CourseListInfo courseInfo;
	/**
	 * Overwritten on every getView, so the click handlers below read downList.get(position) again
	 * instead of using this field.
	 */
	private DownFileInfo downFile;

	public DownNodeAdapter(Context context, CourseListInfo downcourseListInfo,
						   List<DownFileInfo> downList) {
		this.context = context;
		this.courseInfo = downcourseListInfo;
		this.downList = downList;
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
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		downFile = downList.get(position);
		if (convertview == null) {
			convertview = LayoutInflater.from(context).inflate(
					R.layout.down_loading_adapter, null);
			holder = new ViewHolder();
			holder.jd = (TextView) convertview.findViewById(R.id.jd);
			holder.name = (TextView) convertview.findViewById(R.id.name);
			holder.progress = (ProgressBar) convertview.findViewById(R.id.progress);
			holder.button = (TextView) convertview.findViewById(R.id.button);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		// A final copy lets the button listener update this row's views.
		final ViewHolder holder1 =holder;
		holder.progress.setVisibility(View.VISIBLE);
		// A row without a node falls back to the course name.
		if(downFile.getNode() == null){
			holder.name.setText(courseInfo.getCourse_Name());
		}else {
			holder.name.setText(downFile.getNode().getNodename());
		}
		//先取map
		DownFileInfo	downFileInfo = MyApplication.downMap.get(downFile.getInfoName()+ downFile.getCourseName());
		if(downFileInfo !=null){
			int progress = downFileInfo.getProgress();
			holder.progress.setProgress(progress);
			holder.jd.setText(progress + "%");
			int state = downFileInfo.getState();

			// 1 下载中, 2 暂停, 3 等待中, 4 下载完成
			switch (state) {
				case 1:
					holder.button.setText("下载中");
					holder.button.setEnabled(true);
					break;
				case 2:
					holder.button.setText("暂停");
					holder.button.setEnabled(true);

					break;
				case 3:
					holder.button.setText("等待中");
					holder.button.setEnabled(true);
					break;
				case 4:
					holder.button.setText("下载完成");
					holder.button.setEnabled(false);
					break;
				default:
					break;
			}

		} else {
			// Nothing known yet: the row shows what a new row shows, not the recycled row's task.
			holder.progress.setProgress(0);
			holder.jd.setText("");
			holder.button.setText("下载");
			holder.button.setEnabled(true);
		}
		// The expected local file is sdPath/infoName.mp4.
		String filePath = downFile.getSdPath() + "/"
				+ downFile.getInfoName() + ".mp4" ;

		// This runs after the map lookup, so an existing file wins over any stored state.
		if (Filehelper.getInstance().fileIsExists(filePath)) {
			holder.jd.setText("100%");
			holder.progress.setProgress(100);
			holder.button.setText("下载完成");
			holder.button.setEnabled(false);
		}
		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DownFileInfo DownFile1 = downList.get(position);
				DownFileInfo tempDownFile = MyApplication.downMap.get(DownFile1.getInfoName() + DownFile1.getCourseName());
				// A task not yet in the map falls back to the list entry and its own state.
				if(tempDownFile==null){
					tempDownFile = DownFile1;

				}
				// Running (1) or waiting (3) becomes paused (2), and the map is updated before
				// DownManager.pause is called. Paused restarts through download, leaving the label
				// for a later refresh. Any other state does nothing.
				if(tempDownFile.getState() ==1||tempDownFile.getState() == 3) {
					holder1.button.setText("暂停");
					tempDownFile.setState(2);
					MyApplication.downMap.put(DownFile1.getInfoName() + DownFile1.getCourseName(),tempDownFile);
					DownManager.getInstance().pause(tempDownFile);
					holder1.button.setEnabled(true);

				}else if (tempDownFile.getState() == 2) {
					DownManager.getInstance().download(tempDownFile);
					holder1.button.setEnabled(true);
				}
			}
		});
		convertview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String nativeFilePath ;
				DownFileInfo DownFile1 = downList.get(position);
				nativeFilePath = DownFile1.getSdPath() + "/"+ DownFile1.getInfoName()+".mp4";
				Log.e("nativeFilePath",nativeFilePath);
			   // Playback is allowed when the file exists locally or NetworkStatus reports a value
			   // above 0.
			   if(Filehelper.getInstance().fileIsExists(nativeFilePath)||  NetworkStatus.getNetWorkStatus(context)>0)
			   {
				   Intent intent = new Intent(MyApplication.getContext(), PlayVideoActivity.class);
				   // The activity is started from the application context, which Android only
				   // allows with FLAG_ACTIVITY_NEW_TASK.
				   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				   Bundle bundle = new Bundle();
				   bundle.putSerializable("info", courseInfo);
				   // NODEPOSITION tells the player which node of the serialized course to play.
				   intent.putExtra("NODEPOSITION",position);
				   intent.putExtras(bundle);
				   MyApplication.getContext().startActivity(intent);
				   Log.e("convertView",DownFile1.getCourseName() +position);
			   }
			}
		});
		return convertview;
	}

	private class ViewHolder {
		public TextView jd, name;
		public ProgressBar progress;
		public TextView button;
	}
}
