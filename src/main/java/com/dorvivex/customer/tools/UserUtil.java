/*
 * Checks whether a user is signed in, treating a user id of zero or less from the application
 * instance as signed out. When signed out, it shows a toast or opens LoginActivity. Each login
 * intent carries the caller's class name under "from".
 */
package com.dorvivex.customer.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorvivex.customer.app.LoginActivity;
import com.dorvivex.customer.application.CINAPP;

public class UserUtil {
    /**
     * Toast提示登录
     */
    public static void toLoginToast(Context context){
        if(CINAPP.getInstance().getUserId() <= 0){
            Toast.makeText(context,"请先登录！",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 跳转登录页面
     */
    public static void toLoginActivity(Context context){
        if(CINAPP.getInstance().getUserId() <= 0){
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            // The caller's fully qualified class name, so the login screen can tell where it was
            // opened from.
            intent.putExtra("from",context.getClass().getName());
            context.startActivity(intent);
        }
    }

    /**
     * Java picks this overload over the Context one when the argument is an Activity; it returns
     * true only when the login screen was started.
     */
    public static boolean toLoginActivity(Activity activity){
        boolean isToLogin = false;
        if(CINAPP.getInstance().getUserId() <= 0){
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            intent.putExtra("from",activity.getClass().getName());
            activity.startActivity(intent);
            isToLogin = true;
        }
        return isToLogin;
    }
}
