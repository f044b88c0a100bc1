/*
 * Reads an asset file into a String. A name without a dot gets ".txt" appended, then the bytes are
 * copied through a 1 KB buffer and decoded, and both streams are closed in the finally block. The
 * result is null when the context is null, the name is empty, or opening or reading fails.
 */
package com.draradex.localmodelibrary2.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static String readTxtFromAssets(Context context,String fileName){
        if(context==null||TextUtil.isEmpty(fileName)){
            return null;
        }
        // Only a missing dot adds the default extension: "help" opens "help.txt", while
        // "help.json" is opened as given.
        if(!fileName.contains(".")) {
            fileName += ".txt";
        }
        String content=null;
        InputStream inputStream=null;
        ByteArrayOutputStream outputStream=null;
        try {
             inputStream= context.getAssets().open(fileName);
             outputStream = new ByteArrayOutputStream();
            byte[] buffer=new byte[1024];
            int len=-1;
            while ((len=inputStream.read(buffer))!=-1){
                outputStream.write(buffer,0,len);
            }
            // ByteArrayOutputStream.toString() decodes with the platform default charset.
            content=outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {

            // inputStream stays null if open() throws, so the null checks keep cleanup from
            // touching a stream that was never created.
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(outputStream!=null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }
}
