/*
 * Holds one user's editable profile. The constructor parses the scalar fields from JSON. Load
 * tasks later fill the option maps from id to display name, the selected id sets and the photo
 * list, and mark each with its loaded flag. The class also builds a single-field property update
 * body and answers queries about the avatar, photos and completeness.
 */
package com.dalralin.android.profile;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import model.PhotoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile {
    /**
     * These option maps go from id to display name and are filled by fillOptions from reference
     * data.
     */
    public final SparseArray bodyTypes;
    public final SparseArray relationshipStatuses;
    public final SparseArray sexualities;
    public final SparseArray lookTypes;
    public final SparseArray genders;
    public String aboutMe;
    public String birthDate;
    /**
     * These are Integer ids. As a HashSet, each id is kept once and iteration order is not fixed.
     */
    public final HashSet interestIds;
    public final SparseArray interests;
    public final HashSet lookingFor;
    public String login;
    public int lookingForMinAge;
    public int lookingForMaxAge;
    public int bodyTypeId;
    public String location;
    /**
     * Holds PhotoItem entries. PhotoLoadTask2 and onPhotoLoaded address them by index, so their
     * order matters.
     */
    public final ArrayList photos;
    public boolean initialized;
    public int relationshipStatusId;
    public int sexualityId;
    public int genderId;
    public boolean optionsLoaded;
    public boolean photosLoaded;
    public boolean interestsLoaded;
    public int age;

    /**
     * Every key is optional. optString turns a missing string into an empty one, and each optInt
     * call supplies its own default.
     */
    public UserProfile(JSONObject profile) {
        // These starting values are all overwritten by the reads below. For example, genderId ends
        // as -1, not 2, when gender is absent.
        bodyTypeId = -1;
        relationshipStatusId = -1;
        sexualityId = -1;
        lookingForMinAge = -1;
        lookingForMaxAge = -1;
        genderId = 2;
        bodyTypes = new SparseArray();
        relationshipStatuses = new SparseArray();
        sexualities = new SparseArray();
        genders = new SparseArray();
        photos = new ArrayList();
        lookTypes = new SparseArray();
        interests = new SparseArray();
        lookingFor = new HashSet();
        interestIds = new HashSet();
        optionsLoaded = false;
        photosLoaded = false;
        interestsLoaded = false;
        initialized = false;
        aboutMe = profile.optString("aboutMe");
        birthDate = profile.optString("birthDate");
        location = profile.optString("location");
        login = profile.optString("login");
        int age = profile.optInt("age", 18);
        this.age = age;
        bodyTypeId = profile.optInt("body", -1);
        genderId = profile.optInt("gender", -1);
        relationshipStatusId = profile.optInt("relstat", -1);
        sexualityId = profile.optInt("sexuality", -1);
        lookingForMaxAge = profile.optInt("lookingForMaxAge", 99);
        // Keep ages within 18..99 and the minimum not above the maximum
        age = profile.optInt("lookingForMinAge", 18);
        this.lookingForMinAge = age;
        // An out-of-range bound resets to the limit. A minimum of 10 becomes 18, and a maximum of
        // 120 becomes 99.
        if (age < 18 || age > 99) {
            this.lookingForMinAge = 18;
        }
        age = this.lookingForMaxAge;
        if (age < 18 || age > 99) {
            this.lookingForMaxAge = 99;
        }
        age = this.lookingForMaxAge;
        int i = this.lookingForMinAge;
        // An inverted range is swapped rather than rejected: minimum 40 and maximum 30 become 30
        // and 40.
        if (age < i) {
            this.lookingForMaxAge = i;
            this.lookingForMinAge = age;
        }
        int i2 = this.age;
        // An age outside 18..99 becomes 18, not the nearest bound, so 120 gives 18.
        if (i2 < 18 || i2 > 99) {
            this.age = 18;
        }
        this.initialized = true;
    }

    /**
     * Puts each entry's id and name into the map, with optInt making a missing id 0. A repeated id
     * keeps the later name, and keys absent from the response stay. Each element must be a JSON
     * object.
     */
    public static void fillOptions(JSONArray response, SparseArray map) {
        for (int i = 0; i < response.length(); i++) {
            map.put(response.optJSONObject(i).optInt("id"), response.optJSONObject(i).optString("name"));
        }
    }

    /**
     * Returns the first photo flagged as avatar, else the first photo, else null when the list is
     * empty.
     */
    public final PhotoItem getAvatarPhoto() {
        Iterator it = photos.iterator();
        while (it.hasNext()) {
            PhotoItem avatar = (PhotoItem) it.next();
            if (avatar.isAvatar) {
                return avatar;
            }
        }
        if (photos.size() > 0) {
            return (PhotoItem) photos.get(0);
        }
        return null;
    }

    /**
     * Returns null for any out-of-range index. PhotoLoadTask2 relies on this to stop early.
     */
    public final PhotoItem getPhotoAt(int index) {
        if (index < 0 || index >= photos.size()) {
            return null;
        }
        return (PhotoItem) photos.get(index);
    }

    /**
     * Builds a property update for one field key. For example, age with value 30 gives data
     * {"age": 30} and property Age. An unknown key returns an empty object, and putOpt skips null
     * values, so a null string field leaves data empty.
     */
    public final JSONObject buildPropertyJson(String str) {
        JSONObject json = new JSONObject();
        try {


            switch (str) {
                case "login":
                    json.putOpt("data", new JSONObject().putOpt(str, login));
                    json.putOpt("property", "Login");
                    break;
                case "age":
                    json.putOpt("data", new JSONObject().putOpt(str, age));
                    json.putOpt("property", "Age");
                    break;
                case "gender":
                    json.putOpt("data", new JSONObject().putOpt(str, genderId));
                    json.putOpt("property", "GenderId");
                    break;
                case "birthDate":
                    json.putOpt("data", new JSONObject().putOpt(str, birthDate));
                    json.putOpt("property", "BirthDate");
                    break;
                case "location":
                    json.putOpt("data", new JSONObject().putOpt(str, location));
                    json.putOpt("property", "Location");
                    break;
                case "lookingForMinAge":
                    json.putOpt("data", new JSONObject().putOpt(str, lookingForMinAge));
                    json.putOpt("property", "LookingForMinAge");
                    break;
                case "lookingForMaxAge":
                    json.putOpt("data", new JSONObject().putOpt(str, lookingForMaxAge));
                    json.putOpt("property", "LookingForMaxAge");
                    break;
                case "body":
                    json.putOpt("data", new JSONObject().putOpt(str, bodyTypeId));

                    json.putOpt("property", "BodyTypeId");
                    break;

                case "sexuality":
                    json.putOpt("data", new JSONObject().putOpt(str, sexualityId));
                    json.putOpt("property", "SexualityID");
                    break;
                case "aboutMe":
                    json.putOpt("data", new JSONObject().putOpt(str, aboutMe));
                    json.putOpt("property", "AboutMe");
                    break;
                case "relstat":
                    json.putOpt("data", new JSONObject().putOpt(str, relationshipStatusId));
                    json.putOpt("property", "RelationshipStatusId");
                    break;
                // The ids go out in HashSet iteration order, and an empty set sends an empty
                // array.
                case "lookingFor":
                    JSONArray array = new JSONArray();
                    Iterator it = lookingFor.iterator();
                    while (it.hasNext())
                        array.put(((Integer) it.next()).intValue());
                    json.putOpt("data", new JSONObject().putOpt(str, array));
                    json.putOpt("property", "LookingFor");
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Collects each photo's bitmap, with every avatar inserted at index 0, so the last avatar ends
     * up first. Photos not yet loaded contribute null.
     */
    public final ArrayList getPhotoFileNames() {
        ArrayList photoNames = new ArrayList<>(photos.size());
        for (int i = 0; i < photos.size(); i++) {
            if (((PhotoItem) photos.get(i)).isAvatar) {
                photoNames.add(0, ((PhotoItem) photos.get(i)).bitmap);
            } else {
                photoNames.add(((PhotoItem) photos.get(i)).bitmap);
            }
        }
        return photoNames;
    }

    /**
     * True only when both texts are non-null and not blank after trimming.
     */
    public final boolean hasAboutAndLocation() {
        return aboutMe != null && !aboutMe.trim().isEmpty() && location != null && !location.trim().isEmpty();
    }

    public final boolean isProfileComplete() {
        // Requires relationship status, body type and sexuality to differ from -1, plus at least
        // one looking-for id. Gender and age are not checked.
        return relationshipStatusId != -1 && bodyTypeId != -1 && sexualityId != -1 && lookingFor.size() > 0;
    }
}
