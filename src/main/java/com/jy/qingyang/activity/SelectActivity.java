/*
 * Fetches a list of groups from the server and returns the one the user taps to the calling
 * activity. The request starts in onCreate. On success, the groups array in the JSON reply is
 * parsed with Gson into list and bound to a GroupAdapter. A row click then sends that entry's name
 * and ID back as the activity result.
 */
package com.jy.qingyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.qingyang.R;
import com.jy.qingyang.adapter.GroupAdapter;
import com.jy.qingyang.bean.groups;
import com.jy.qingyang.nohttp.IRequest;
import com.jy.qingyang.nohttp.RequestListener;
import com.jy.qingyang.utils.GsonFactory;
import com.yolanda.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectActivity extends Activity {
    ListView listView;
    ImageView backIv;
    TextView titleTv;
    /**
     * Stays null until the request succeeds; row clicks index into it, and rows exist only after
     * setDataAdapter has bound this same list.
     */
    List<groups> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectgroup);
        backIv = (ImageView) findViewById(R.id.icon_back);
        titleTv = (TextView) findViewById(R.id.titie);
        titleTv.setText("区域");
        listView = (ListView) findViewById(R.id.lv);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getGetGroupName();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent();
                i.putExtra("groupName", list.get(position).getUSER_GROUP_NAME());
                i.putExtra("groupId", list.get(position).getUSER_GROUP_ID());
                // Result code 4 carries the extras groupName and groupId back to the caller.
                setResult(4, i);
                finish();

            }
        });

    }


    public void setDataAdapter(List<groups> groupslist) {
        GroupAdapter groupAdapter = new GroupAdapter(groupslist, this);
        listView.setAdapter(groupAdapter);
    }

    public void getGetGroupName() {


        String url = "http://api.example/ipad/default.aspx?method=GetGroupName";

        IRequest.get(this, url).execute(new RequestListener() {
            @Override
            public void onSuccess(final Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    Gson gson = GsonFactory.getGsonInstance();
                    Type type = new TypeToken<List<groups>>() {
                    }.getType();
                    // Takes the groups value from the response object and converts its JSON text
                    // through the TypeToken, so Gson builds a List whose elements are groups
                    // objects.
                    list = gson.fromJson(jsonObject.get("groups").toString(), type);

                    setDataAdapter(list);


                } catch (JSONException e) {
                    // Reached when the body is not a JSON object or has no groups key; the list
                    // stays unbound and a toast reports the failure.
                    e.printStackTrace();
                    Toast.makeText(SelectActivity.this, "获取区域失败", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
}
