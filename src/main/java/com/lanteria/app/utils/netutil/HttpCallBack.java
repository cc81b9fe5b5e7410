/*
 * Turns a raw JSON response string into the type T that a subclass names in its generic
 * superclass, then delivers it through a Handler. onSuccess(String) builds a Gson with a custom
 * deserializer for ServerCallbackModel and parses on the calling thread. It then posts either
 * onSuccess(T) or onError to mainHandler. onBefore and onAfter are empty hooks for subclasses.
 * getGenericityType finds T only when the concrete class directly extends HttpCallBack with a type
 * argument, as an anonymous subclass does.
 */
package com.lanteria.app.utils.netutil;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Request;

public abstract class HttpCallBack<T> {
    public static final String TAG = "HttpCallback";
    /**
     * Created when the class is first initialized, so it posts to that thread's looper; callbacks
     * reach the main thread only if the class was first loaded there.
     */
    private static Handler mainHandler = new Handler();

    private static void postMinThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract void onError(String msg);

    public abstract void onSuccess(T result);

    public void onSuccess(String data) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // T comes from the subclass's generic superclass, for example new
        // HttpCallBack<ServerCallbackModel<Foo>>(){} gives ServerCallbackModel<Foo>.
        java.lang.reflect.Type type = getGenericityType(this);
        //注册 ServerCallbackModel 的类型适配器
        gsonBuilder.registerTypeAdapter(ServerCallbackModel.class, new JsonDeserializer<ServerCallbackModel<T>>() {
            @Override
            public ServerCallbackModel<T> deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                JsonObject jsonObject = json.getAsJsonObject();
                // typeOfT must be parameterized, as a raw ServerCallbackModel target would fail
                // this cast. Its first type argument decides how data is read, and for a generic
                // argument such as List<Foo> only the raw class List is used in the checks below.
                Type[] types = ((ParameterizedType) typeOfT).getActualTypeArguments();
                Type type1 = types[0];
                Class<?> finalNeedType;
                if (type1 instanceof ParameterizedType) {
                    finalNeedType = (Class<?>) ((ParameterizedType) type1).getRawType();
                } else {
                    finalNeedType = ((Class<?>) type1);
                }

                ServerCallbackModel<T> abCollectorServerResult = new ServerCallbackModel<>();
                Field[] fields = abCollectorServerResult.getClass().getDeclaredFields();

                // 先处理 data
                JsonElement jsonElementDatas = jsonObject.get("data");
                if (jsonElementDatas != null && !jsonElementDatas.isJsonNull()) {
                    // A wrapper or String target is filled only from a JSON primitive; an object
                    // or array under data is ignored and data stays unset.
                    if (Primitives.isWrapperType(type1) || String.class.isAssignableFrom(finalNeedType)) {//data里是String或包装类型
                        if (jsonElementDatas.isJsonPrimitive()) {
                            abCollectorServerResult.setData(context.deserialize(jsonElementDatas, type1));
                        }
                    } else if (List.class.isAssignableFrom(finalNeedType)) {//data里是List
                        // For a List target a string under data cannot become a list, so it is
                        // kept as the message instead; only an array is deserialized into data.
                        if (jsonElementDatas.isJsonPrimitive()) {
                            if (jsonElementDatas.getAsJsonPrimitive().isString()) {
                                abCollectorServerResult.setMsg((String) context.deserialize(jsonElementDatas, String.class));
                            }
                        } else if (jsonElementDatas.isJsonArray()) {
                            abCollectorServerResult.setData(context.deserialize(jsonElementDatas, type1));
                        }
                    } else {
                        abCollectorServerResult.setData(context.deserialize(jsonElementDatas, type1));
                    }
                }

                // The other fields are copied by name from top-level keys after data has been
                // handled; getDeclaredFields covers only fields declared in ServerCallbackModel
                // itself.
                for (int i = 0; i < fields.length; i++) {
                    Field field = fields[i];
                    field.setAccessible(true);
                    String key_name = field.getName();
                    if (key_name.equals("data")) {
                        continue;
                    }
                    Class<?> field_type = field.getType();
                    //得到当前 ServerCallbackModel 变量的值
                    JsonElement jsonElement = jsonObject.get(key_name);

                    if (jsonElement == null || jsonElement.isJsonNull()) {
                        continue;
                    }
                    // A key is skipped when its shape does not match the field, for example a
                    // String field meeting a JSON object, so the field stays unset instead of Gson
                    // throwing.
                    if ((Primitives.isWrapperType(field_type) || Primitives.isPrimitive(field_type) || String.class.isAssignableFrom(field_type)) != jsonElement.isJsonPrimitive()) {
                        continue;
                    }
                    Object object = context.deserialize(jsonElement, field.getGenericType());

                    if (object != null) {
                        try {
                            field.set(abCollectorServerResult, object);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return abCollectorServerResult;
            }
        });
        Gson gson = gsonBuilder.create();

        // Parsing runs on the thread that called onSuccess(String), and exceptions Gson throws
        // here reach that caller; only the result is posted. fromJson returns null for empty
        // input, which becomes onError.
        final Object objResult = gson.fromJson(data, type);
        postMinThread(new Runnable() {
            @Override
            public void run() {
                if (objResult == null)
                    onError("参数错误");
                else
                    onSuccess((T) objResult);
            }
        });

    }

    /**
     * Returns the first type argument of the direct superclass; if that superclass is not
     * parameterized, the superclass itself is returned and Gson parses into it.
     */
    public static java.lang.reflect.Type getGenericityType(Object o) {
        java.lang.reflect.Type genType = o.getClass().getGenericSuperclass();
        if (genType instanceof ParameterizedType) {
            return ((ParameterizedType) genType).getActualTypeArguments()[0];
        } else {
            return genType;
        }
    }

}
