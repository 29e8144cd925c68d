/*
 * Keeps an in-memory index of tag categories parsed from the JSON array stored under "TagData" in
 * the "data" preferences file. Every public reader first calls loadCategories. That method parses
 * the JSON once and fills four static structures: the full list, an id-to-category map, the root
 * list and a parent-id-to-children map. saveTagData writes new JSON and nulls the full list, which
 * is the field loadCategories checks, so the next read rebuilds all four. The readers hand back
 * new lists, but two of them first sort a shared cached list in place.
 */
package com.jy.recorder.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jy.recorder.bean.CategoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 功能：从本地缓存读取标签分类
 */
public class CategoryCache {

    /**
     * These indexes are built from the "TagData" JSON on first use; saveTagData clears them so the
     * next read rebuilds them.
     */
    private static ArrayList<CategoryBean> allCategories;
    /**
     * Maps a parent tag id to the categories that name it as parent, in JSON order; roots (parent
     * id 0) are never stored here.
     */
    private static SparseArray<ArrayList<CategoryBean>> childrenByParentId;
    private static ArrayList<CategoryBean> rootCategories;
    /**
     * If two entries share an id, the later one in the JSON wins, because put overwrites the
     * earlier entry.
     */
    private static SparseArray<CategoryBean> categoryById;

    /**
     * Saves the raw JSON; the indexes are rebuilt from it on the next read.
     */
    public static void saveTagData(Context context, String data) {
        SharedPreferences userInfo = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString("TagData", data);
        // commit applies the change synchronously, so the next loadCategories reads the new JSON.
        editor.commit();
        // Nulling only the full list is enough, because loadCategories tests that field alone and
        // recreates the other three indexes as well.
        allCategories = null;
    }

    /**
     * 父标签查询子标签
     */
    public static ArrayList<CategoryBean> getChildCategories(Context context, int pid) {
        // Returns an empty list when pid has no children, including pid 0, since roots never enter
        // this map.
        loadCategories(context);
        ArrayList<CategoryBean> combined = new ArrayList<>();
        ArrayList<CategoryBean> children = childrenByParentId.get(pid);
        if (children != null) {
            // Copies the cached children first, so the sort below does not reorder the shared
            // index.
            combined.addAll(children);
            //根据排序id进行升序排列
            Collections.sort(combined, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return this.compareBySortId((CategoryBean) o1, (CategoryBean) o2);
                }

                int compareBySortId(CategoryBean left, CategoryBean right) {
                    // Ascending by sort id: sort ids 3, 1, 2 come back as 1, 2, 3, and equal ids
                    // keep their JSON order because Collections.sort is stable.
                    return left.getCatagorySortId() > right.getCatagorySortId() ? 1
                            : (left.getCatagorySortId() < right.getCatagorySortId() ? -1 : 0);
                }
            });
        }

        return combined;
    }

    /**
     * 查询主标签
     */
    public static ArrayList<CategoryBean> getRootCategories(Context context) {
        loadCategories(context);
        ArrayList<CategoryBean> combined = new ArrayList<>();
        if (rootCategories != null) {
            // Sorts the cached root list itself and then copies it, so callers can change the
            // returned list without touching the cache.
            Collections.sort(rootCategories, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return this.compareBySortId((CategoryBean) o1, (CategoryBean) o2);
                }

                int compareBySortId(CategoryBean left, CategoryBean right) {
                    return left.getCatagorySortId() > right.getCatagorySortId() ? 1
                            : (left.getCatagorySortId() < right.getCatagorySortId() ? -1 : 0);
                }
            });
            combined.addAll(rootCategories);
        }
        return combined;
    }

    /**
     * 全部标签，按推荐排序
     */
    public static ArrayList<CategoryBean> getRecommenders(Context context) {
        loadCategories(context);
        ArrayList<CategoryBean> combined = new ArrayList<>();
        if (allCategories != null) {
            //根据recommendersort排序id进行升序排列
            Collections.sort(allCategories, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return this.compareByRecommenderSortId((CategoryBean) o1, (CategoryBean) o2);
                }

                int compareByRecommenderSortId(CategoryBean left, CategoryBean right) {
                    return left.getRecommenderSortId() > right.getRecommenderSortId() ? 1
                            : (left.getRecommenderSortId() < right.getRecommenderSortId() ? -1 : 0);
                }
            });
            combined.addAll(allCategories);
        }
        return combined;
    }

    public static CategoryBean getCategoryById(Context context, int id) {
        loadCategories(context);
        // Returns null when no category has this id.
        return categoryById.get(id);
    }

    public static CategoryBean getCategoryByName(Context context, String name) {
        loadCategories(context);
        // Linear scan in which the first category whose name equals name wins. A null name matches
        // only a category with a null name.
        for (CategoryBean tag : allCategories) {
            if (TextUtils.equals(tag.getTagName(), name)) {
                return tag;
            }
        }
        return null;
    }

    private static void loadCategories(Context context) {
        if (allCategories != null) {
            return;
        }
        SharedPreferences userInfo = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // With nothing saved, the default "[]" yields an empty list, so every reader returns empty
        // results or null.
        String tagJson = userInfo.getString("TagData", "[]");
        Gson gson = new Gson();
        //反序列化json
        allCategories = gson.fromJson(tagJson, new TypeToken<ArrayList<CategoryBean>>() {}.getType());
        childrenByParentId = new SparseArray<>();
        rootCategories = new ArrayList<>();
        categoryById = new SparseArray<>();
        for (CategoryBean tag : allCategories) {
            categoryById.put(tag.getTagId(), tag);
            // Parent id 0 marks a root category. Any other value files the tag under that parent,
            // whether or not the parent itself is present.
            if (tag.getParentTagId() == 0) {
                rootCategories.add(tag);
            } else {
                ArrayList<CategoryBean> children = childrenByParentId.get(tag.getParentTagId());
                if (children == null) {
                    children = new ArrayList<>();
                    childrenByParentId.put(tag.getParentTagId(), children);
                }
                children.add(tag);
            }
        }
    }
}
