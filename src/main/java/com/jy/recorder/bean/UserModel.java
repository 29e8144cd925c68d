/*
 * Holds a user's profile, tokens and counters as public Serializable fields. The map constructor
 * copies string entries into fields with defaults. generateUserTag builds a Chinese
 * self-description from birthday and gender, and getStringGender turns the gender code into a
 * one-character label.
 */
package com.jy.recorder.bean;

import android.text.TextUtils;

import com.jy.recorder.utils.CommonUtils;

import java.io.Serializable;
import java.util.Map;

public class UserModel implements Serializable {
    public static final int GENDER_BOY = 1;
    public static final int GENDER_GIRL = 2;
    public static final int GENDER_NONE = 0;

    public int gender = GENDER_BOY;
    public String uid;
    public String name;
    public String accessToken;
    public String refreshToken;
    public String iconurl;
    public String expires_in;
    public String city;
    public String province;
    public String country;
    public String desc;
    public String birthday;
    public String language;
    public int followCount;
    public int fansCount;
    public int starCount;
    public int workCount;
    public String md5;

    public UserModel() {

    }

    public UserModel(Map<String, String> map) {
        uid = map.get("uid");
        name = CommonUtils.stripInvalidChars(map.get("name"));
        accessToken = map.get("accessToken");
        // A missing key falls back to accessToken, but a key that is present with a null value
        // stays null.
        refreshToken = map.containsKey("refreshToken") ? map.get("refreshToken") : accessToken;
        iconurl = map.get("iconurl");
        expires_in = map.get("expires_in");
        city = map.get("city");
        province = map.get("province");
        country = map.get("country");
        // Defaults to zh_CN only when the key is absent.
        language = map.containsKey("language") ? map.get("language") : "zh_CN";
        // Only the exact value 女 gives GENDER_GIRL; any other value, or a missing key, gives
        // GENDER_BOY.
        gender = TextUtils.equals(map.get("gender"), "女") ? GENDER_GIRL : GENDER_BOY;
    }

    /**
     * For example, an empty birthday and gender 2 give 我是一个女生. With a birthday, the generation
     * label and zodiac sign are inserted before the gender word.
     */
    public static String generateUserTag(String birthday, int gender) {
        StringBuilder tag = new StringBuilder("我是一个");
        if (!TextUtils.isEmpty(birthday)) {
            tag.append(CommonUtils.getGenerationLabel(birthday)).append(CommonUtils.getZodiacSign(birthday));
        }
        if (gender == UserModel.GENDER_GIRL) {
            tag.append("女生");
        } else {
            tag.append("男生");
        }
        return tag.toString();
    }

    /**
     * Any code other than GENDER_GIRL, including GENDER_NONE, prints as 男.
     */
    public String getStringGender() {
        return (gender == GENDER_GIRL) ? "女" : "男";
    }

    @Override
    public String toString() {
        return "UserModel{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", country='" + country + '\'' +
                ", gender='" + gender + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
