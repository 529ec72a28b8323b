/*
 * Plays a course video and saves how far the user got, both locally and on the server. The course
 * arrives in the launching intent. A course of type "nstdc" is one video file. A course of type
 * "jyzxnews" is a list of nodes, each played from the node list view. Each video is played from a
 * downloaded file when one exists, and is otherwise streamed from uriHead. The activity also shows
 * course details and a comment list with a submit box, queues downloads, and moves to the next
 * node when a video ends. On pause it stores positions in the local DAOs and starts background
 * threads that post study data and time marks to the server.
 */
package com.jy.qingyang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.R;
import com.jy.qingyang.adapter.ItemCommentAdapter;
import com.jy.qingyang.adapter.NodeItemAdapter;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.CommentInfo;
import com.jy.qingyang.bean.CourseListInfo;
import com.jy.qingyang.bean.Node;
import com.jy.qingyang.bean.UserStudyInfoList;
import com.jy.qingyang.db.DownCourseIndoDao;
import com.jy.qingyang.db.DownFinishCourseDao;
import com.jy.qingyang.db.NodeProgressDao;
import com.jy.qingyang.db.NstdcProgressDao;
import com.jy.qingyang.db.VedioProgressDao;
import com.jy.qingyang.downmanager.DownFileInfo;
import com.jy.qingyang.downmanager.DownManager;
import com.jy.qingyang.http.CheckLoginStatus;
import com.jy.qingyang.http.GetCommentInfoList;
import com.jy.qingyang.http.GobalConstants;
import com.jy.qingyang.http.PostStudyInfo;
import com.jy.qingyang.http.UploadTimeNode;
import com.jy.qingyang.interf.CallBack;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.jy.qingyang.presenter.PlayVideoPresenter;
import com.jy.qingyang.utils.Filehelper;
import com.jy.qingyang.utils.GsonFactory;
import com.jy.qingyang.utils.NetworkStatus;
import com.jy.qingyang.view.VideoControlView;
import com.yolanda.nohttp.rest.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the PlayVideoCallBack for its PlayVideoPresenter. The presenter calls onNodeList with
 * the node list it fetched for the course number. Most state below is touched only on the main
 * thread. The exceptions are commentInfoList and infoTotal, which background tasks also read or
 * write.
 */
public class PlayVideoActivity extends Activity implements CallBack.PlayVideoCallBack {
    private VideoControlView videoControlView;

    private LinearLayout detailButton, nodeListButton, menu, messageView, nodeView;

    /**
     * Static, so they are shared by every instance. The PostUserStudyInfoListThread constructor
     * refills both with a snapshot of each node's time and name, one slot per node.
     */
    public static String[] timeTemp = null;
    public static String[] titleTemp = null;

    private TextView courseClass, hour, time, courseName, teacher, speed;

    private ListView videoCommentLv, nodeListView;

    private DownCourseIndoDao downCourseIndoDao;
    private VedioProgressDao vedioProgressDao;
    private DownFinishCourseDao downFinishDao;
    private NstdcProgressDao nstdcProgressDao;
    private NodeProgressDao nodeProgressDao;
    private PlayVideoPresenter playVideoPresenter;
    private Button down;
    private String uriHead;

    /**
     * Read from the "info" intent extra in initdata, which dereferences it at once. The activity
     * therefore needs that extra, and onPause relies on it too.
     */
    private CourseListInfo info = null;
    /**
     * Starts as an empty Node rather than null. The first node click can then stamp a date and
     * time on the outgoing node before the tapped node replaces it.
     */
    private Node node = new Node();

    /**
     * Stays true until a node is picked from code. While it is true, tapping the node already
     * playing restarts it. Once it is false, a tap on the current node is ignored by the guard in
     * onItemClick.
     */
    private boolean auto = true;
    /**
     * Portrait height of the video view. It is measured at the first switch to landscape and given
     * back to setNormalScreen on the way back to portrait.
     */
    private int hight = 0;

    private ImageView cursor1, cursor2;
    ImageView playbackIv;

    private List<Node> nodeList = new ArrayList<Node>();

    private UserStudyInfoList infoTotal = new UserStudyInfoList();
    private NodeItemAdapter nodeItemAdapter;

    private int nodePosition = -1;//当前播放节点
    private int intentPosition = -1;//跳转播放节点

    /**
     * When it is nonzero and the network is up, playVideo seeks an "nstdc" video here instead of
     * to the stored progress.
     */
    private int lastLocation = 0;

    private boolean isFileExist = false;//判断本地文件是否存在

    /**
     * Cleared in onPause. CheckLoginThread polls only while it is true, and shows the logout
     * dialog only if it is still true.
     */
    private boolean Activity_Survive = true;

    /**
     * Kept in a field so that the positive button's listener in showDialog can dismiss the same
     * dialog.
     */
    private AlertDialog dialog = null;

    LinearLayout  detail_layout, comt_layout;
    View commectView;
    EditText commectEt;
    Button commectSubBtn;
    TextView scoreTv;
    RelativeLayout titleRat, attendRat;
    ItemCommentAdapter itemCommentAdapter;
    /**
     * Assigned on the AsyncTask worker thread in getVideoCommentTask. postConnentRequest later
     * inserts new comments at index 0 of it.
     */
    List<CommentInfo> commentInfoList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_video);
        scoreTv=(TextView) findViewById(R.id.scoreTv);
        titleRat = (RelativeLayout) findViewById(R.id.titleRat);
        attendRat= (RelativeLayout) findViewById(R.id.attendRat);
        playbackIv= (ImageView) findViewById(R.id.playbackIv);
        downCourseIndoDao = new DownCourseIndoDao(this);
        vedioProgressDao = new VedioProgressDao(this);
        downFinishDao = new DownFinishCourseDao(this);
        nstdcProgressDao = new NstdcProgressDao(this);
        nodeProgressDao = new NodeProgressDao(this);
        playVideoPresenter = new PlayVideoPresenter(this);
        uriHead = "http://video.example";
        // initview must run first, because initdata uses the views it looks up.
        initview();
        initdata();

    }

    /**
     * Builds the adapter only on the first call and attaches it to the comment list. Every call,
     * the first included, then hands the list to changeDataAdapter.
     */
    public void setDataAdapter(List<CommentInfo> commentInfoList) {
        if (itemCommentAdapter == null) {
            itemCommentAdapter = new ItemCommentAdapter(commentInfoList, this);
            videoCommentLv.setAdapter(itemCommentAdapter);
        }
        itemCommentAdapter.changeDataAdapter(commentInfoList);
    }

    private void initview() {
        detail_layout = (LinearLayout) findViewById(R.id.detail_layout);
        // The comment input row is inflated on its own and added as a footer of the comment
        // ListView. This happens before setDataAdapter attaches an adapter.
        commectView = LayoutInflater.from(this).inflate(R.layout.layout_comment, null);
        comt_layout = (LinearLayout) findViewById(R.id.comt_layout);

        commectEt = (EditText) commectView.findViewById(R.id.commectEt);
        commectSubBtn = (Button) commectView.findViewById(R.id.commectBtn);
        videoCommentLv = (ListView) findViewById(R.id.videoComment_Lv);
        videoControlView = (VideoControlView) findViewById(R.id.common_videoView);
        detailButton = (LinearLayout) findViewById(R.id.detail);
        nodeListButton = (LinearLayout) findViewById(R.id.nodeList);
        cursor1 = (ImageView) findViewById(R.id.cursor1);
        cursor2 = (ImageView) findViewById(R.id.cursor2);
        messageView = (LinearLayout) findViewById(R.id.messageView);
        nodeView = (LinearLayout) findViewById(R.id.nodeView);
        courseClass = (TextView) findViewById(R.id.courseClass);
        hour = (TextView) findViewById(R.id.hours);
        time = (TextView) findViewById(R.id.time);
        courseName = (TextView) findViewById(R.id.courseName);
        teacher = (TextView) findViewById(R.id.teacher);
        speed = (TextView) findViewById(R.id.speed);
        nodeListView = (ListView) findViewById(R.id.nodeListView);
        down = (Button) findViewById(R.id.down);
        menu = (LinearLayout) findViewById(R.id.menu);
        videoCommentLv.addFooterView(commectView);
        attendRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PlayVideoActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
            }
        });
        playbackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Trims the input and refuses empty text. Otherwise it posts the comment for the current
        // course and user, with score "5" and del "false".
        commectSubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commectContent = commectEt.getText().toString().trim();
                if (TextUtils.isEmpty(commectContent)) {
                    Toast.makeText(PlayVideoActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                postConnentRequest(info.getCourse_Number(), MyApplication.myUser.getUserID(), commectContent, "5", "false");
            }
        });

    }

    /**
     * Sends the comment as a GET request, URL-encoding each parameter. The comment is added to the
     * local list whatever the server's result is; only the success toast needs result 1. A
     * JSONException while parsing the reply is printed and leaves the list untouched.
     */
    public void postConnentRequest(final String course_id, final String userId, final String content, final String score, String del) {
        String url = "http://video.example/ipad/default.aspx?method=CourseComment&coursenumber=" + encodeParam(course_id) + "" +
                "&UserID=" + encodeParam(userId) + "&Content=" + encodeParam(content) + "&Score=" + encodeParam(score) + "&Del=" + encodeParam(del);
        IRequest.get(this, url).execute(new RequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The reply's "result" field is a string, which is parsed as an integer.
                    int result = Integer.parseInt(new JSONObject(response.get()).getString("result"));
                    if (result == 1) {
                        Toast.makeText(PlayVideoActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    }
                    CommentInfo commentInfo = new CommentInfo();
                    commentInfo.setContent(content);
                    commentInfo.setCourse_id(course_id);
                    commentInfo.setScore(score);
                    commentInfo.setUserID(userId);
                    // The local copy is stamped with the device clock in yyyy/MM/dd HH:mm:ss
                    // format. It is put at the top of the list, the input box is cleared, and the
                    // adapter is refreshed.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//设置日期格式
                    commentInfo.setPostDate(df.format(new Date()));
                    commentInfoList.add(0, commentInfo);
                    commectEt.setText("");
                    setDataAdapter(commentInfoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * String.valueOf turns a null into the text "null", so a null argument is encoded rather than
     * throwing. For example, "a b&c" becomes "a+b%26c". UTF-8 is always supported, so the checked
     * exception is rethrown unchecked.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void getVideoCommentRequest(String course_id, String UserID) {
        // The task gets four strings: an empty first value, the course id, then "5" and "0".
        // doInBackground parses the last two as integers.
        new getVideoCommentTask().execute(new String[]{"", course_id, "5", "0"});
    }

    /**
     * 初始化播放控件,判断当前课程的播放类型
     */
    private void initdata() {
        // intentPosition falls back to -1 when the caller named no node, which means resume from
        // stored progress.
        info = (CourseListInfo) getIntent().getSerializableExtra("info");
        infoTotal.setCourseNumber(info.getCourseNumber());
        intentPosition = getIntent().getIntExtra("NODEPOSITION", -1);
        Log.e("intentPosition", intentPosition + "");
        courseName.setText("课程名:" + info.getCourse_Name());
        teacher.setText("讲师:" + info.getTeachername());
        time.setText("时长:" + info.getDuration());
        hour.setText("学时:" + info.getCredit_hour());

        speed.setText("进度:" +
                info.getCurrentProgress());
        // Course type 0 is labelled elective. Every other value is labelled required.
        if (info.getCourse_Type() == 0) {
            courseClass.setText("课程分类:选修");
        } else {
            courseClass.setText("课程分类:必修");
        }
        scoreTv.setText("学分:"+ info.getCredit_hour());
        getVideoCommentRequest(info.getCourse_Number(), MyApplication.myUser.getUserID());

        // Returns after showing any warning dialog without waiting for an answer. The rest of
        // initdata, including starting playback, runs while the dialog is up.
        NoWifiAlert(this);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail tab shows the course details and the comment list and hides the node
                // list. The node tab below does the reverse.
                cursor1.setVisibility(View.VISIBLE);
                cursor2.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                nodeView.setVisibility(View.GONE);
                comt_layout.setVisibility(View.VISIBLE);
                videoCommentLv.setVisibility(View.VISIBLE);
            }
        });
        nodeListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nodeList != null) {
                    comt_layout.setVisibility(View.GONE);
                    cursor1.setVisibility(View.GONE);
                    cursor2.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.GONE);
                    nodeView.setVisibility(View.VISIBLE);
                    videoCommentLv.setVisibility(View.GONE);
                }

            }
        });
        // The node adapter has to exist before playVideo, which may call setData on it for a
        // downloaded course.
        nodeItemAdapter = new NodeItemAdapter();
        nodeListView.setAdapter(nodeItemAdapter);
        nodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Goes ahead when there is no current node, when a different node was tapped, or
                // while auto is still true. Before switching, the outgoing node is stamped with
                // the current date, where dashes become slashes and the four spaces stay. Its time
                // is also stamped, in whole seconds: a position of 95400 ms gives "95".
                if (node == null || node.getNodeID() != nodeItemAdapter.getItem(i).getNodeID() || auto) {
                    videoControlView.updateData();
                    SimpleDateFormat sDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd    HH:mm:ss");
                    String date = sDateFormat.format(new java.util.Date());
                    String str = date.replace("-", "/");
                    node.setDate(str);
                    node.setTime((videoControlView.videoView.getCurrentPosition() / 1000) + "");
                    nodePosition = i;
                    nodeItemAdapter.selected(i);
                    node = nodeItemAdapter.getItem(i);
                    Log.e("nodeListView", node.toString() + "#" + nodePosition);
                    // Points the video view's time tracking at the new node before playback
                    // starts.
                    videoControlView.setUpdateSigleTime(info, info.getCourseType(), node.getNodename(), node.getNodeID(), node);
                    // The local file path is the download root, then the course name, "/", the
                    // node ID and ".mp4". If that file exists it is played; otherwise the node's
                    // mp4 path is streamed from uriHead.
                    boolean exi = Filehelper.getInstance().fileIsExists(GobalConstants.URL
                            .downrootPath + "" +
                            info.getCourse_Name() + "/" + node.getNodeID() + ".mp4");
                    if (exi) {
                        videoControlView.
                                start
                                        (GobalConstants.URL.downrootPath + "" +
                                                info.getCourse_Name() + "/" + node.getNodeID
                                                () + ".mp4");
                    } else {
                        videoControlView.
                                start(uriHead +
                                        nodeItemAdapter.getItem(i).getMp4());
                    }
                    // Resumes at the node's stored position, which onPause saves in milliseconds.
                    // -1 means nothing is stored, so playback starts at 0.
                    int progress = nodeProgressDao.findNodeProgress(node.getNodeID());
                    if (progress != -1) {
                        videoControlView.seekTo(progress);
                    } else {
                        videoControlView.seekTo(0);
                    }
                }
            }
        });

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a missing online URL, a course already fully
                // downloaded, then an empty course name. The course type then chooses between a
                // single-file download and one download per node.
                if (info.getONLINE_URL() == null || info.getONLINE_URL().equals("")) {
                    Toast.makeText(PlayVideoActivity.this, "下载链接异常", Toast.LENGTH_LONG).show();
                } else if (downFinishDao.findFinishCourse(info.getCourse_Name())) {
                    Toast.makeText(PlayVideoActivity.this, "已经下载完成!", Toast.LENGTH_LONG).show();
                } else {
                    if (info.getCourse_Name().equals("") || info.getONLINE_URL() == null) {
                        Toast.makeText(PlayVideoActivity.this, "没有可以下载的视频", Toast.LENGTH_LONG).show();
                    } else {
                        if (info.getCourseType().equals("nstdc")) {
                            final ArrayList<DownFileInfo> infos = new ArrayList<DownFileInfo>();
                            // An "nstdc" course is one file at the host plus the course's download
                            // URL. Its download is started before the DAO lookup, so the call is
                            // made even when the course is already listed. Only the list record
                            // depends on that lookup.
                            final DownFileInfo fileInfo = new DownFileInfo(info.getCourse_Name
                                    (), null, "http://video.example" + info.getDOWNLOAD_URL());
                            fileInfo.setState(3);
                            DownManager.getInstance().download(fileInfo);
                            if (downCourseIndoDao.findCourseInfo(info.getCourse_Name()) == null) {
                                infos.add(fileInfo);
                                Toast.makeText(PlayVideoActivity.this, "正在下载.....", Toast.LENGTH_LONG)
                                        .show();
                                downCourseIndoDao.insertDownCoureseInfo(MyApplication.myUser.getUserID(),
                                        info.getCourse_Name(), info, infos);
                            } else {
                                Toast.makeText(PlayVideoActivity.this, "已在下载列表中", Toast.LENGTH_SHORT).show();
                            }
                        } else if (info.getCourseType().equals("jyzxnews")) {
                            // The node list is attached to info so that the stored record carries
                            // the nodes. A downloaded course can later rebuild its node list from
                            // that record in playVideo.
                            info.setNodeList(nodeList);
                            Log.e("nodeList", nodeList.size() + "");
                            Toast.makeText(PlayVideoActivity.this, "正在下载.....", Toast
                                    .LENGTH_LONG).show();
                            if (downCourseIndoDao.findCourseInfo(info.getCourse_Name()) == null) {
                                ArrayList<DownFileInfo> infos = new ArrayList<DownFileInfo>();
                                // Each node becomes one DownFileInfo, and all of them are stored
                                // in the record. A download is started only for nodes whose file
                                // is not already on disk.
                                for (int i = 0; i < nodeList.size(); i++) {
                                    Node node = nodeList.get(i);
                                    Log.e("down", node.toString());
                                    DownFileInfo downloadInfo = new DownFileInfo(info
                                            .getCourse_Name(),
                                            node, "http://video.example" + node.getMp4());
                                    downloadInfo.setState(3);
                                    infos.add(downloadInfo);
                                    boolean exist = Filehelper.getInstance()
                                            .fileIsExists(GobalConstants
                                                    .URL.downrootPath + "/" + info
                                                    .getCourseName
                                                            () + "/" + node.getNodeID() + ".mp4");
                                    if (!exist) {
                                        DownManager.getInstance().download(downloadInfo);
                                    }
                                }
                                downCourseIndoDao.insertDownCoureseInfo(MyApplication
                                                .myUser.getUserID(),
                                        info
                                                .getCourse_Name(), info, infos);
                            } else {
                                Toast.makeText(PlayVideoActivity.this, "已在下载列表中", Toast
                                        .LENGTH_SHORT).show();
                                // The course is already recorded, so the record is left alone.
                                // Downloads are restarted only for nodes whose file is still
                                // missing.
                                for (int i = 0; i < nodeList.size(); i++) {
                                    Node node = nodeList.get(i);
                                    Log.e("down", node.toString());
                                    boolean exist = Filehelper.getInstance()
                                            .fileIsExists(GobalConstants
                                                    .URL.downrootPath + "/" + info
                                                    .getCourseName
                                                            () + "/" + node.getNodeID() + ".mp4");
                                    if (!exist) {
                                        DownFileInfo fileInfo = new DownFileInfo(info
                                                .getCourse_Name(),
                                                node,
                                                "http://video.example" + node.getMp4());
                                        fileInfo.setState(3);
                                        DownManager.getInstance().download(fileInfo);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(PlayVideoActivity.this, "视频类型不正确", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }

            }
        });

        // Starts playback first. It then installs the completion listener that moves to the next
        // node, and asks the presenter for the node list, which comes back through onNodeList.
        playVideo(info);
        //node课程播放的回调
        init_node_video();
        playVideoPresenter.getNodeVieo(info.getCourse_Number());
    }

    public void playVideo(CourseListInfo info) {
        if (info.getCourseType().equals("nstdc")) {
            // A single-file course has no nodes, so the node tab is hidden. The course number
            // takes the node ID's place in the time-tracking call.
            nodeListButton.setVisibility(View.GONE);
            videoControlView.setUpdateSigleTime(
                    info, info.getCourseType(), info.getCourse_Name(), info.getCourse_Number() + "", null);
            // The local file for a single-file course is named after the course, inside a folder
            // with that same name.
            boolean exi = Filehelper.getInstance().fileIsExists(GobalConstants.URL
                    .downrootPath + "" +
                    info.getCourse_Name() + "/" + info.getCourse_Name() + ".mp4");
            if (exi) {
                videoControlView.start
                        (GobalConstants.URL.downrootPath + "" +
                                info.getCourse_Name() + "/" + info.getCourse_Name
                                () + ".mp4");
            } else {
                videoControlView.start(uriHead + info
                        .getONLINE_URL());
            }

            // Seeks to lastLocation only when the network is up and it is nonzero. Otherwise it
            // uses the stored "nstdc" progress, or 0 when none is stored.
            if (NetworkStatus.getNetWorkStatus(this) > 0 && lastLocation != 0) {
                videoControlView.videoView.seekTo(lastLocation);
            } else {
                int progress = nstdcProgressDao.findProgress(info.getCourse_Number());
                if (progress != -1) {
                    videoControlView.videoView.seekTo(progress);
                } else {
                    videoControlView.videoView.seekTo(0);
                }
            }
        } else if (info.getCourseType().equals("jyzxnews")) {
            //判断是否存在本地文件 如果存在就去 取出数据库中的对应的课程 中的子课程
            if (downFinishDao.findFinishCourse(info.getCourse_Name())) {
                // Rebuilds the node list from the stored download record, so a downloaded course
                // plays without fetching the list.
                CourseListInfo ff = downCourseIndoDao.findCourseInfo(info.getCourse_Name());
                nodeList = ff.getNodeList();
                nodeItemAdapter.setData(nodeList);
                for (int i = 0; i < nodeList.size(); i++) {
                    Log.e("nodeList本地", nodeList.get(i).toString());
                }
                // A node named in the intent wins over the stored last position. Either way the
                // list click selects and starts it, and auto is then turned off.
                if (intentPosition != -1) {
                    node = nodeList.get(intentPosition);
                    nodeListView.performItemClick(nodeListView.getChildAt(intentPosition),
                            intentPosition, nodeListView.getItemIdAtPosition(intentPosition));
                    auto = false;
                    nodePosition = intentPosition;
                } else {
                    int position1 = vedioProgressDao.findPosition(info.getCourse_Name());
                    if (position1 != -1) {
                        node = nodeList.get(position1);
                        nodeListView.performItemClick(nodeListView.getChildAt(position1),
                                position1, nodeListView.getItemIdAtPosition(position1));
                        auto = false;
                        nodePosition = position1;
                    }
                }
            }
            // Fetches the list when the course is not stored locally or its stored list is empty.
            if (nodeList == null || nodeList.size() == 0) {
                playVideoPresenter.getNodeVieo(info.getCourse_Number());
            }
        } else {
            Toast.makeText(this, "视频类型不正确", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNodeList(List<Node> list, List<UserStudyInfoList> userList) {
        if (userList != null && userList.get(0) != null) {
        }
        if (list != null) {
            nodeList = list;
            infoTotal.setNodeList(list);
            nodeItemAdapter.setData(nodeList);
            getProgress_moreVideo(infoTotal);
            Log.e("网络数据", userList.get(0).getLastNodeID());
            if (intentPosition != -1) {
                node = nodeList.get(intentPosition);
                nodeListView.performItemClick(nodeListView.getChildAt(intentPosition),
                        intentPosition, nodeListView.getItemIdAtPosition(intentPosition));
                auto = false;
                nodePosition = intentPosition;
            } else {
                int position1 = vedioProgressDao.findPosition(info.getCourse_Name());
                Log.e("position1", position1 + "");
                if (position1 == -1) {
                    position1 = 0;
                }
                node = nodeList.get(position1);
                nodeListView.performItemClick(nodeListView.getChildAt(position1),
                        position1, nodeListView.getItemIdAtPosition(position1));
                auto = false;
                nodePosition = position1;
            }
        } else {
            if (info.getCourseType().equals("jyzxnews")) {
            }
        }
    }


    /**
     * 课程结束的回调
     */
    public void init_node_video() {
        // When a video ends, the current node is marked "C". If another node follows, the position
        // advances and that node is clicked, which selects and starts it, before startNextVideo is
        // called. With 3 nodes at position 1, playback moves to 2. At position 2, 3 < 3 fails and
        // playback stops.
        videoControlView.setVideoCompelteListener(new CallBack.VideoCompelteInterface() {
            @Override
            public void VideoCompelteListener() {
                if (node != null) {
                    node.setStatus("C");
                    if (nodePosition != -1 && nodePosition + 1 < nodeItemAdapter.getCount()) {
                        nodePosition++;
                        videoControlView.progressBar.setVisibility(View.VISIBLE);
                        Toast.makeText(PlayVideoActivity.this, "正在准备下一个章节", Toast.LENGTH_SHORT)
                                .show();
                        nodeListView.performItemClick(nodeListView.getChildAt(nodePosition),
                                nodePosition, nodeListView.getItemIdAtPosition(nodePosition));
                        videoControlView.startNextVideo();
                    }
                }
                // A single-file course counts as fully watched once its one video ends.
                if (info.getCourseType().equals("nstdc")) {
                    speed.setText("进度:100%");
                }
            }
        });
    }

    /**
     * 播放横竖屏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape means full screen: it sets the window's fullscreen flag and hides the menu,
        // details, message view and title bar. Portrait restores them, along with the height saved
        // on the first landscape switch.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (hight == 0) {
                hight = videoControlView.getMeasuredHeight();
            }
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 横向为全屏，竖向为小屏。
            videoControlView.setFullScreen();
            menu.setVisibility(View.GONE);
            detail_layout.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            titleRat.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoControlView.setNormalScreen(hight);
            menu.setVisibility(View.VISIBLE);
            detail_layout.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            titleRat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        // Clearing this flag makes CheckLoginThread stop polling and skip its dialog.
        Activity_Survive = false;
        if (info.getCourseType().equals("nstdc")) {
            long ms = videoControlView.videoView.getCurrentPosition();
            videoControlView.videoView.getCurrentPosition();
            Log.i("aloneuptime","ms=="+ms);
            // The position as hours, minutes and seconds, so no time zone applies.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            String hms = formatter.format(ms);
            Log.i("aloneuptime","hms=="+hms);
            String uptime = hms.replace(":", "").replace(" ", "");
            Log.i("aloneuptime","uptime=="+uptime);

        }
        // The node branch runs only when the adapter holds nodes. If no node is current, it calls
        // super.onPause and returns early, so the "nstdc" save below is skipped too.
        if (nodeItemAdapter.getNodeList() != null
                && nodeItemAdapter.getNodeList().size() > 0) {
            if (node == null) {
                super.onPause();
                return;
            }
            // The node's time is saved in seconds, while the node progress table below stores the
            // raw millisecond position.
            node.setTime((videoControlView.videoView
                    .getCurrentPosition() / 1000) + "");
            infoTotal.setLastNodeID(node.getNodeID());
            infoTotal.setLastLocation(node.getTime());
            Log.i("yk",
                    "vvDestoryTime:"
                            + (videoControlView.videoView
                            .getCurrentPosition() / 1000));

            Log.i("yk", "ykvideoDestoryTime==" + node.getTime());

            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd    HH:mm:ss");
            String date = sDateFormat.format(new java.util.Date());
            String str = date.replace("-", "/");
            node.setDate(str);
            Log.e("onpause", nodePosition + node.getNodeID());

            // Updates the node's stored position when one exists. Otherwise it adds one, but only
            // while a user is logged in.
            if (nodeProgressDao.findNodeProgress(node.getNodeID()) != -1) {
                nodeProgressDao.updateNodeProgress(node.getNodeID(), videoControlView.videoView
                        .getCurrentPosition());
            } else if (MyApplication.myUser != null) {
                nodeProgressDao.addNodeProgress(MyApplication.myUser.getUserID(), info, node
                                .getNodename(),
                        node.getNodeID(), videoControlView.videoView.getCurrentPosition());
            }
            // Saves the course-level node position and node list, tagged "online" or "offline" by
            // the current network status.
            if (nodePosition != -1) {
                if (NetworkStatus.getNetWorkStatus(this) > 0) {
                    if (vedioProgressDao.isExite(info.getCourse_Name())) {
                        vedioProgressDao.updateVedioProgress(info.getCourse_Name(),
                                nodePosition, infoTotal, nodeItemAdapter
                                        .getNodeList(), "online");
                    } else if (MyApplication.myUser != null) {
                        vedioProgressDao.insertVedioProgress(MyApplication.myUser.getUserID(), info
                                        .getCourse_Name(),
                                nodePosition, infoTotal, nodeItemAdapter.getNodeList(), "online");
                    }
                } else {
                    if (vedioProgressDao.isExite(info.getCourse_Name())) {
                        vedioProgressDao.updateVedioProgress(info.getCourse_Name(),
                                nodePosition, infoTotal, nodeItemAdapter
                                        .getNodeList(), "offline");
                    } else if (MyApplication.myUser != null) {
                        vedioProgressDao.insertVedioProgress(MyApplication.myUser.getUserID(), info
                                        .getCourse_Name(),
                                nodePosition, infoTotal, nodeItemAdapter.getNodeList(), "offline");
                    }
                }
            }

            // Posts study data off the main thread. The thread is handed the activity's own
            // infoTotal object.
            new PostUserStudyInfoListThread(infoTotal,
                    nodeItemAdapter.getNodeList(), info.getCourseName())
                    .start();
        }
        if (info.getCourseType().equals("nstdc")) {
            // The position is formatted in GMT, which turns milliseconds straight into clock time.
            // For example, 3725000 ms gives "01:02:05", and with the colons removed the stored
            // time is "010205".
            long ms = videoControlView.videoView.getCurrentPosition();
            int    progress = videoControlView.videoView.getCurrentPosition() ;
            Log.i("aloneuptime","ms=="+ms);
            // The position as hours, minutes and seconds, so no time zone applies.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            String hms = formatter.format(ms);
            Log.i("aloneuptime","hms=="+hms);
            String uptime = hms.replace(":", "").replace(" ", "");
            Log.i("aloneuptime","uptime=="+uptime);


            if (NetworkStatus.getNetWorkStatus(this) > 0) {
                if (nstdcProgressDao.findProgress(info.getCourse_Number()) != -1) {
                    nstdcProgressDao.updateProgress(info.getCourse_Number(), progress, uptime,
                            "online");
                } else {
                    nstdcProgressDao.addNstdcProgress(MyApplication.myUser.getUserID(), info
                            .getCourse_Number(), progress, uptime,
                            "online");
                }
            } else {
                if (nstdcProgressDao.findProgress(info.getCourse_Number()) != -1) {
                    nstdcProgressDao.updateProgress(info.getCourse_Number(), progress, uptime,
                            "offline");
                } else {
                    nstdcProgressDao.addNstdcProgress(MyApplication.myUser.getUserID(), info
                            .getCourse_Number(), progress, uptime,
                            "offline");
                }
            }
            // Starts one upload thread for each whole minute from 0 through the last one. For
            // 125000 ms, min is 2, and the threads send "000000", "000101" and "000202". From
            // minute 10 on, the form is "00" followed by the minute twice, so minute 12 sends
            // "001212".
            int second = (int) (ms / 1000);
            int min = second / 60;
            int sec = second - second / 60 * 60;
            for (int i=0;i<=min;i++) {
                if (i<10){
                    uptime = "000"+i+"0"+i;
                }else {
                    uptime = "00"+i+i;
                }

                new UpLoadTimeThread(uptime, info.getCourseNumber()).start();
            }
        }
        super.onPause();
    }

    /**
     * Gives the share of nodes with status "C" as a percentage with two decimals. For example, 3
     * of 8 gives "37.50". The "#.00" pattern writes 0 as ".00". An empty list divides zero by
     * zero, which gives NaN.
     */
    public void getProgress_moreVideo(UserStudyInfoList infop) {
        int count = 0;
        for (int i = 0; i < infop.getNodeList().size(); i++) {
            Log.i("nodeStatus", infop.getNodeList().get(i).getStatus());
            if (infop.getNodeList().get(i).getStatus().equals("C")) {
                count++;
            }
        }
        float progress = (float) count / (float) infop.getNodeList().size() * 100;
        DecimalFormat df = new DecimalFormat("#.00");
        String p = df.format(progress);
        speed.setText("进度:" + p + "%");

        infoTotal.setCurrentProgress(p);


    }

    /**
     * 检测同一账号在多设备上的登录情况
     */
    class CheckLoginThread extends Thread {
        private Context context;
        private Handler handler;

        public CheckLoginThread(Context context) {
            this.context = context;
            handler = new Handler();
        }

        @Override
        public void run() {
            // Checks the login status with the user ID and device ID. A result other than "0"
            // waits 30 seconds and checks again. An interrupted sleep also loops. A "0", or the
            // activity going away, leaves the loop.
            while (Activity_Survive) {
                try {
                    if (!new CheckLoginStatus(MyApplication.myUser.getUserID(), getImei(context))
                            .connect().equals("0")) {

                        Thread.sleep(30000);
                        continue;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                break;
            }
            // The Handler was created in the constructor, so this runnable runs on the thread that
            // built the thread object. When the activity is still alive, it shows the
            // forced-logout dialog and stops playback.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (Activity_Survive) {
                        showDialog();
                        videoControlView.videoView.stopPlayback();
                    } else {
                        Log.i("PlayVideoActivity", "one Thread is stoped");
                    }
                }
            });
        }
    }

    /**
     * 上传学习状态的线程，上传用户的的nodelist到服务器上
     */
    class PostUserStudyInfoListThread extends Thread {
        /**
         * Runs off the main thread. It recomputes the course progress and then sends each node
         * that has both a date and a time on its own: infoTotal's node list is replaced by a
         * one-element list before each send, and is the whole list again at the end.
         */
        private UserStudyInfoList infoTotal;
        private List<Node> nodeList;
        private String CourseName;
        private List<Node> NodeTempList;

        /**
         * Copies each node's time and name into the shared static arrays. Every node needs a
         * non-null time and name, since the String copy constructor rejects null.
         */
        public PostUserStudyInfoListThread(UserStudyInfoList infoTotal,
                                           List<Node> nodeList, String CourseName) {
            this.infoTotal = infoTotal;
            this.nodeList = nodeList;
            this.CourseName = CourseName;
            timeTemp = new String[nodeList.size()];
            titleTemp = new String[nodeList.size()];
            for (int i = 0; i < nodeList.size(); i++) {
                String s = new String(nodeList.get(i).getTime());
                String tit = new String(nodeList.get(i).getNodename());

                timeTemp[i] = s;
                titleTemp[i] = tit;

            }
        }

        @Override
        public void run() {
            //这里计算课程进度
            int count = 0;
            // Uses the same "C" status count and two-decimal format as getProgress_moreVideo, on
            // the list passed to the constructor.
            for (int i = 0; i < nodeList.size(); i++) {
                if (nodeList.get(i).getStatus().equals("C")) {
                    count++;
                }
            }
            float progress = (float) count / (float) nodeList.size() * 100;
            DecimalFormat df = new DecimalFormat("#.00");
            String p = df.format(progress);

            infoTotal.setCurrentProgress(p);

            Log.i("pc", "PostNodelist==" + nodeList.toString());
            for (int i = 0; i < nodeList.size(); i++) {
                Log.i("pc", nodeList.get(i).getNodeID() + "Date="
                        + nodeList.get(i).getDate() + "time="
                        + nodeList.get(i).getTime() + "length="
                        + nodeList.get(i).getLength());
                // Nodes with an empty date or time are not sent.
                if (nodeList.get(i).getDate().equals("")
                        || nodeList.get(i).getTime().equals("")) {

                } else {
                    nodeList.get(i).setLength("13");
                    Log.i("pc", "getPostIF()==" + true);
                    NodeTempList = new ArrayList<Node>();
                    NodeTempList.add(nodeList.get(i));
                    infoTotal.setNodeList(NodeTempList);
                    // PostStudyInfo runs only for a logged-in user. The direct request below then
                    // sends the one-node infoTotal again as JSON in the Data parameter.
                    if (MyApplication.myUser != null) {
                        new PostStudyInfo(PlayVideoActivity.this, info.getCourseNumber(),
                                infoTotal).connect();
                    }
                    try {
                        Gson gson = GsonFactory.getGsonInstance();
                        URL url1 = new URL("http://video.example/ipad/default.aspx?method=SyncUserStudyData&UserID="
                                + encodeParam(MyApplication.myUser.getUserID()) + "&coursenumber="
                                + encodeParam(info.getCourse_Number()) + "&Data="
                                + encodeParam(gson.toJson(infoTotal, new TypeToken<UserStudyInfoList>() {
                        }.getType())));
                        Log.i("yk", "url1==http://video.example/ipad/default.aspx?method=SyncUserStudyData&UserID="
                                + MyApplication.myUser.getUserID() + "&coursenumber="
                                + info.getCourse_Number()
                                + "&Data={\"totalCount\":\"1\",\"UserStudyInfoList\":["
                                + gson.toJson(infoTotal, new TypeToken<UserStudyInfoList>() {
                        }.getType()) + "]}\n");

                        // The POST has a 10-second connect timeout. Reading the response code
                        // makes the request complete before the connection is closed. An
                        // IOException is printed, and the loop moves on to the next node.
                        HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setRequestMethod("POST");
                        connection.connect();
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
            }
            // Puts the full node list back on infoTotal after the one-node swaps.
            infoTotal.setNodeList(nodeList);
        }
    }


    class getVideoCommentTask extends AsyncTask<String, Object, List<CommentInfo>> {

        @Override
        protected List<CommentInfo> doInBackground(String... params) {
            // Runs on the worker thread and stores the result in the activity's field as well as
            // returning it. onPostExecute then feeds it to the adapter on the main thread.
            commentInfoList = new GetCommentInfoList(params[0], params[1], Integer.parseInt(params[2]), Integer.parseInt(params[3])).connect();
            return commentInfoList;
        }

        @Override
        protected void onPostExecute(List<CommentInfo> commentInfos) {
            super.onPostExecute(commentInfos);
            setDataAdapter(commentInfos);
        }
    }


    class UpLoadTimeThread extends Thread {

        String upTime;
        String CourseNumber;
        Handler handler;

        /**
         * The Handler binds to the thread that builds this object. onPause builds it, so its posts
         * go to the main thread.
         */
        public UpLoadTimeThread(String upTime, String CourseNumber) {
            this.upTime = upTime;
            this.CourseNumber = CourseNumber;
            handler = new Handler();
        }

        @Override
        public void run() {
            // Sends one time mark for the course under the current user ID and waits for the
            // server's reply text.
            final String result = new UploadTimeNode(MyApplication.myUser.getUserID(), CourseNumber,
                    upTime)
                    .connect();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (result != null && result.equals("成功")) {
                    }

                }
            });
        }
    }


    /**
     * Reads the device ID through TelephonyManager, which needs the phone-state permission on
     * Android.
     */
    public String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        tm.getSubscriberId();
        return tm.getDeviceId();
    }

    public void showDialog() {
        // Cannot be cancelled, so the only way out is the button. The button dismisses the dialog
        // held in the field and closes the activity.
        AlertDialog.Builder builder_mobile = new AlertDialog.Builder(this).setTitle("您的账号在其他设备上登录")
                .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog = builder_mobile.show();
    }

    public void NoWifiAlert(Context context) {
        // Network status 2 shows nothing. Any other value shows a warning that cannot be
        // cancelled: one button only dismisses it, and the other also finishes the activity.
        if (NetworkStatus.getNetWorkStatus(context) == 2) {

        } else {
            new AlertDialog.Builder(context).setTitle("警告")
                    .setIcon(android.R.drawable.ic_dialog_alert).setMessage("目前网络状态为:数据流量，是否继续播放视频?")
                    .setCancelable(false).setPositiveButton("继续播放", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNegativeButton("暂不播放", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PlayVideoActivity.this.finish();
                }
            }).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back closes the activity while the title bar is visible, as in portrait. In full screen
        // it flips the orientation instead: portrait to landscape, landscape to portrait. flag
        // stays false for the back key, and every other key is passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (titleRat.getVisibility()==View.VISIBLE) {
                finish();
            } else {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
