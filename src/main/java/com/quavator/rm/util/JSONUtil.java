/*
 * Converts JSON to and from objects with Gson, and treats a flat list of Person records as a tree
 * linked by id and parent_id, where type rises by one for each level down. The child and parent
 * finders build new lists. The select helpers change the select flag of entries in place and
 * recurse through the same list.
 */
package com.quavator.rm.util;

import com.google.gson.Gson;
import com.quavator.rm.Bean.Person;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONUtil {

    /**
     * Gson needs the element type at runtime, so ListType supplies List<t>; for example, a JSON
     * array with Person.class yields a List of Person.
     */
    public static <T> List<T> parseListData(String data, Class<T> t) throws JSONException{
        Gson gson = new Gson();
        return gson.fromJson(data, new ListType<T>(t));
    }

    public static <T> T parseData(String data, Class<T> t) throws JSONException{
        Gson gson = new Gson();
        return gson.fromJson(data, t);
    }

    public static String toJson(Object o) {
        Gson gson = new Gson();
        return gson.toJson(o);
    }

    /**
     * List&lt;X&gt; type passed to Gson for list parsing.
     */
    private static class ListType<X> implements ParameterizedType {

        private Class<?> wrapped;

        public ListType(Class<X> wrapper) {
            this.wrapped = wrapper;
        }

        public Type[] getActualTypeArguments() {
            return new Type[] { wrapped };
        }

        public Type getRawType() {
            return List.class;
        }

        public Type getOwnerType() {
            // List is a top-level type, so it has no owner.
            return null;
        }
    }

    /**
     * data must be non-null; each string becomes one element, so the list a, b yields the text
     * ["a","b"] with JSON escaping applied.
     */
    public static String listStringToJsArray(List<String> data) {
        JSONArray array = new JSONArray();
        for (String item : data) {
            array.put(item);
        }
        return array.toString();
    }

    /**
     * 根据id返回子部门
     */
    public static ArrayList<Person> childDataWithType(ArrayList<Person> contacts, Person person){
        ArrayList<Person> childs = new ArrayList<>();
        for (Person contact: contacts) {
            // Keeps only direct children, whose parent_id matches and whose type is exactly one
            // deeper: a person with id 5 and type 1 picks contacts with parent_id 5 and type 2.
            // Entries already collected, judged by Person.equals, are skipped.
            if((contact.getParent_id() == person.getId() && !childs.contains(contact)) && contact.getType() == person.getType() + 1){
                childs.add(contact);
            }
        }
        return childs;
    }

    /**
     * Climbs toward the root by taking the entry whose id is the person's parent_id and whose type
     * is one lower. Each recursion returns a fresh list that is appended after its parent, so the
     * result runs nearest first: a type 3 person gives types 2, 1, 0. The climb stops at type 0.
     */
    public static ArrayList<Person> parentDataWithType(ArrayList<Person> contacts, Person person){
        ArrayList<Person> parents = new ArrayList<>();
        for (Person contact: contacts) {
            if((contact.getId() == person.getParent_id() && !parents.contains(contact) ) && contact.getType() == (person.getType() - 1)){
                WgLog.i("JSONUtil", "JSONUtil.parentData(JSONUtil.java:123):" + contact.getName());
                parents.add(contact);
                if(contact.getType() != 0)
                    parents.addAll(parentDataWithType(contacts,contact));
            }
        }
        return parents;
    }

    /**
     * Same climb, but it adds into the caller's parents list and returns that list, so the
     * duplicate check covers the whole chain and any entries the caller put there.
     */
    public static ArrayList<Person> parentDataWithType(ArrayList<Person> contacts, ArrayList<Person> parents, Person person){
        for (Person contact: contacts) {
            if((contact.getId() == person.getParent_id() && !parents.contains(contact) ) && contact.getType() == (person.getType() - 1)){
                WgLog.i("JSONUtil", "JSONUtil.parentData(JSONUtil.java:123):" + contact.getName());
                parents.add(contact);
                if(contact.getType() != 0)
                    parentDataWithType(contacts, parents,contact);
            }
        }
        return parents;
    }

    /**
     * Later matches overwrite earlier ones, so this returns the last type 0 entry, or null for an
     * empty list or no match.
     */
    public static Person findTenant(ArrayList<Person> contacts){
        Person person = null ;
        for (Person contact: contacts) {
            if(contact.getType() == 0)
                person = contact;
        }
        return person;
    }

    /**
     * Collects direct children of id whose own type is 0.
     */
    public static ArrayList<Person> childDataNotLeaf(ArrayList<Person> contacts, int id) {
        ArrayList<Person> childs = new ArrayList<>();
        for (Person contact: contacts) {
            if((contact.getParent_id() == id) && contact.getType() == 0){
                childs.add(contact);
            }
        }
        return childs;
    }

    /**
     * Sets select on each enabled (is_enable 0) descendant of id. The select check skips entries
     * already set, which also stops revisits. Entries with organizeType 1 take the flag, but their
     * subtree is not entered.
     */
    public static void childAllSelectData(ArrayList<Person> contacts, long id, int select){
        for (Person contact: contacts) {
            if((contact.getParent_id() == id && contact.getIs_enable() == 0) && contact.getSelect() != select) {
                contact.setSelect(select);
                if(contact.getOrganizeType() == 1)
                    continue;
                childAllSelectData(contacts,contact.getId(),select);
            }
        }
    }

    /**
     * Sets select on the enabled entry with this id unless it already holds that value, then on
     * its descendants through childAllSelectData unless its organizeType is 1.
     */
    public static void allSelectData(ArrayList<Person> contacts, long id, int select){
        for (Person contact: contacts) {
            if( contact.getIs_enable() == 0 && contact.getSelect() != select){
                if (contact.getId() == id) {
                    contact.setSelect(select);
                    if(contact.getOrganizeType() == 1)
                        continue;
                    childAllSelectData(contacts,contact.getId(),select);
                }
            }
        }
    }


}
