package com.lorvavo.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import sdk.ads.AdSdk;

public class DeviceUtils {

    public static void enableFullscreen(Activity activity) {
        try {
            Window window = activity.getWindow();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(layoutParams);
            }

            window.getDecorView().setSystemUiVisibility(5894);
            window.setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception unused) {
        }
    }

    public static boolean isChineseVendorDevice() {
        String brand = AdSdk.getDeviceBrand();
        return brand.startsWith("oppo")
                || brand.startsWith("vivo")
                || brand.startsWith("xiaomi")
                || brand.startsWith("huawei")
                || brand.startsWith("honor");
    }

    public static boolean isTablet(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        float heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        return Math.sqrt((widthInches * widthInches) + (heightInches * heightInches)) >= 7.0d;
    }

    public static boolean isVivoDevice() {
        return AdSdk.getDeviceBrand().startsWith("vivo");
    }

    public static boolean isXiaomi() {
        return AdSdk.getDeviceBrand().startsWith("xiaomi");
    }

    public static Object invokeMethod(Object target, String methodName, Class[] paramTypes, Object... args) {
        if (target == null) {
            return null;
        }

        try {
            Class<?> clazz = target.getClass();

            if (args != null && args.length > 0) {
                if (paramTypes == null || paramTypes.length <= 0) {
                    paramTypes = new Class[args.length];
                    for (int i = 0; i < args.length; i++) {
                        if (args[i] instanceof Integer) {
                            paramTypes[i] = int.class;
                        } else if (args[i] instanceof Boolean) {
                            paramTypes[i] = boolean.class;
                        } else if (args[i] instanceof Character) {
                            paramTypes[i] = char.class;
                        } else if (args[i] instanceof Float) {
                            paramTypes[i] = float.class;
                        } else if (args[i] instanceof Double) {
                            paramTypes[i] = double.class;
                        } else if (args[i] instanceof Long) {
                            paramTypes[i] = long.class;
                        } else if (args[i] instanceof Byte) {
                            paramTypes[i] = byte.class;
                        } else {
                            paramTypes[i] = args[i].getClass();
                        }
                    }
                }

                Method declaredMethod = clazz.getDeclaredMethod(methodName, paramTypes);
                declaredMethod.setAccessible(true);
                return declaredMethod.invoke(target, args);
            } else {
                Method declaredMethod = clazz.getDeclaredMethod(methodName);
                declaredMethod.setAccessible(true);
                return declaredMethod.invoke(target);
            }
        } catch (Exception unused) {
            return null;
        }
    }

    public static Object invokeStaticMethod(String className, String methodName, Object... args) {
        try {
            Class<?> clazz = Class.forName(className);

            if (args != null && args.length > 0) {
                Class[] paramTypes = new Class[args.length];
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof Integer) {
                        paramTypes[i] = int.class;
                    } else if (args[i] instanceof Boolean) {
                        paramTypes[i] = boolean.class;
                    } else if (args[i] instanceof Character) {
                        paramTypes[i] = char.class;
                    } else if (args[i] instanceof Float) {
                        paramTypes[i] = float.class;
                    } else if (args[i] instanceof Double) {
                        paramTypes[i] = double.class;
                    } else if (args[i] instanceof Long) {
                        paramTypes[i] = long.class;
                    } else if (args[i] instanceof Byte) {
                        paramTypes[i] = byte.class;
                    } else {
                        paramTypes[i] = args[i].getClass();
                    }
                }

                Method declaredMethod = clazz.getDeclaredMethod(methodName, paramTypes);
                declaredMethod.setAccessible(true);
                return declaredMethod.invoke(null, args);
            } else {
                Method declaredMethod = clazz.getDeclaredMethod(methodName);
                declaredMethod.setAccessible(true);
                return declaredMethod.invoke(null);
            }
        } catch (Exception unused) {
        }
        return null;
    }
}
