/*
 * Fetches the home-page image from the server and keeps a copy in the app's private storage.
 * onHandleIntent asks NetDataGetter for an IndexPageImageBean. When the reply reports success and
 * lists at least one image, a new thread passes the first entry's image URL to saveLocalImage.
 * saveLocalImage downloads and decodes the image, then hands the Bitmap to savePhoto, which writes
 * it as a JPEG under SAVE_PIC.
 */
package cn.zallero.gangzhonglv_zhsq.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zallero.gangzhonglv_zhsq.model.IndexPageImageBean;
import cn.zallero.gangzhonglv_zhsq.net.request.NetDataGetter;
import cn.zallero.gangzhonglv_zhsq.utils.D;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 获取首页图片，直接存储到本地文件
 */

public class SaveGifService extends IntentService{

    /**
     * 存储图片的文件名称
     */
    public static String SAVE_PIC = "savepic.jpg";

    public SaveGifService() {
        super("SaveGifService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //先获取服务器上的首页图片地址
        NetDataGetter.getInstance(this).execNetTask(new Response.Listener<IndexPageImageBean>() {
            @Override
            public void onResponse(final IndexPageImageBean response) {
                D.w("获得的数据"+new Gson().toJson(response));
                // The null check on response comes first so getData() and getContent() are only
                // read on a real reply; an empty content list ends the work without any download.
                if (response != null && response.getData().success && response.getContent().size() != 0){
                    //在子线程中下载第一张图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            //网络请求
                        saveLocalImage(response.getContent().get(0).getImageUrl());
                        }
                    }).start();
                }
            }
        }, IndexPageImageBean.class, "/API/Client/User/GetIndexPageImage.aspx",null,false);
    }

    private void saveLocalImage(String imgUrl) {
        try {
            // The server's image name is appended to a fixed upload base, so imgUrl is treated as
            // a path relative to that folder.
            String path =   "http://images.example:9587/upload/"+imgUrl;
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Accept", " image/gif.image/jpeg.*/*");//设置客户端可以接受的媒体类型
            conn.setRequestProperty("Accept-Encoding", "identity");// 不压缩：自己设了这个头，连接就不再自动解压


            conn.setDoInput(true);
            // Only a 200 reply is decoded; any other status or an IOException leaves the stored
            // file as it was.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image, and the null
                // check below keeps that case out of savePhoto.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                if (bitmap != null) {
                    savePhoto(bitmap);
                }
            }
            conn.disconnect();
        } catch (IOException e) {
        }
    }
    /**
     * Writes the bitmap to SAVE_PIC in the app's private files directory at JPEG quality 100;
     * MODE_PRIVATE without append replaces any earlier copy.
     */
    public void savePhoto(Bitmap bitmap){
        FileOutputStream fos = null;
        try {
            //以写的方式打开文件
            fos = openFileOutput(SAVE_PIC, MODE_PRIVATE);
            //以指定的格式和比例去压缩图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            //关闭资源
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
