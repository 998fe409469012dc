/*
 * Copies a database file bundled in the app's assets into a destination directory under the name
 * DataBaseHelper.DB_NAME, but only when flag is true; otherwise it just logs.
 */
package com.example.sathiapp.dbhelper;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBInitializer {
    static final String TAG="DBInitializer";


    public static void copy(String assetsPath, String destPath, Context context, boolean flag) throws IOException
    {
        File destDir=new File(destPath);

        // With flag set, an existing directory is deleted and recreated before the copy, and
        // mkdir's result is logged only in that branch.
        if(flag){

            if(destDir.exists())
            {
                destDir.delete();

                boolean check=destDir.mkdir();
                Log.e(TAG,"is Directory created "+check);
            }else
            {
                destDir.mkdir();
            }
            InputStream inputStream= context.getAssets().open(assetsPath);
            FileOutputStream fileOutputStream=new FileOutputStream(destPath + File.separator+ DataBaseHelper.DB_NAME);
            int length=0;
            byte[] buffer=new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset stream.
            while ((length=inputStream.read(buffer))>0)
            {
                fileOutputStream.write(buffer,0,length);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
            Log.e(TAG,"DATABASE Successfully Copied");
        }else
        {
            Log.e(TAG,"Directory Already exist");
        }




    }
}
