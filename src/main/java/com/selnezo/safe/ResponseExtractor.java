/*
 * Static helpers parse JSON response text with org.json into plain values: a session id, role ids,
 * an issue type id paired with a property definition id, a raw issue object and a list of Mission
 * objects. Each method parses its own string, so the methods share no state and can be called in
 * any order. A missing key or malformed text makes org.json throw JSONException, while the roles
 * and pair lookups signal "nothing found" by returning null.
 */
package com.selnezo.safe;

import com.selnezo.Mission;
import com.selnezo.Pair;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseExtractor {

    public static String extractSessionId(String string) {
        JSONObject json = new JSONObject(string);
        return json.getString("SessionId");
    }

    /**
     * Collects the Id of every entry in the Roles array, in array order; an empty array gives null
     * rather than an empty list.
     */
    public static LinkedList<Integer> extractRoles(String string) {
        LinkedList<Integer> roles = new LinkedList<>();
        JSONObject rolesObject = new JSONObject(string);
        JSONArray rolesArray = rolesObject.getJSONArray("Roles");
        for (int i = 0; i < rolesArray.length(); i++) {
            roles.add(rolesArray.getJSONObject(i).getInt("Id"));
        }
        if (roles.size() == 0) {
            return null;
        } else {
            return roles;
        }
    }

    /**
     * Scans every issue type, so if several share the given name the last one wins, and within it
     * the last property definition whose type is 4 supplies the second id.
     */
    public static Pair<Integer, Integer> extractIssueTypeIdAndNamingDefinitionId(String string,
            String name) {
        JSONObject json = new JSONObject(string);
        JSONArray json_issue_types = json.getJSONArray("IssueTypes");
        int issueTypeId = -1, nameDefinitionId = -1;
        for (int i = 0; i < json_issue_types.length(); i++) {
            if (json_issue_types.getJSONObject(i).getString("Name").equals(name)) {
                issueTypeId = json_issue_types.getJSONObject(i).getInt("Id");
                // Reset so a later matching type without a type-4 property cannot keep an id found
                // under an earlier match.
                nameDefinitionId = -1;
                JSONArray json_property_definitions =
                        json_issue_types.getJSONObject(i).getJSONArray("PropertyDefinitions");
                for (int j = 0; j < json_property_definitions.length(); j++) {
                    if (json_property_definitions.getJSONObject(j)
                            .getInt("IssuePropertyDefinitionType") == 4) {
                        nameDefinitionId =
                                json_property_definitions.getJSONObject(j).getInt("Id");
                    }
                }

            }
        }
        // For example, a match with Id 7 but no type-4 property leaves nameDefinitionId at -1, so
        // the result is null.
        if (issueTypeId == -1 || nameDefinitionId == -1) {
            return null;
        } else {
            return new Pair<Integer, Integer>(issueTypeId, nameDefinitionId);
        }
    }

    public static JSONObject extractIssue(String string) {
        return new JSONObject(string);
    }

    /**
     * Builds one Mission per ConnectedIssue, taking the briefing from the first property with
     * definition id 9.
     */
    public static LinkedList<Mission> extractMissions(String missionList) {
        LinkedList<Mission> returnList = new LinkedList<Mission>();
        int missionId = 0;
        int missionState = 0;
        String missionBriefing = "";
        JSONObject json = new JSONObject(missionList);
        JSONArray json_mission_issues = json.getJSONArray("ConnectedIssues");
        for (int i = 0; i < json_mission_issues.length(); i++) {
            JSONObject json_mission_issue =
                    json_mission_issues.getJSONObject(i).getJSONObject("ConnectedIssue");
            missionState = json_mission_issue.getInt("StateId");
            // Cleared for each issue, so an issue lacking that property gets an empty briefing
            // instead of the previous issue's.
            missionBriefing = "";
            missionId = json_mission_issue.getInt("Id");
            JSONArray json_mission_issue_properties =
                    json_mission_issue.getJSONArray("Properties");
            for (int j = 0; j < json_mission_issue_properties.length(); j++) {
                JSONObject tmpProperty = json_mission_issue_properties.getJSONObject(j);
                if (tmpProperty.getInt("PropertyDefinitionId") == 9) {
                    missionBriefing = tmpProperty.getString("Value");
                    break;
                }
            }
            returnList.add(new Mission(missionId, missionBriefing, missionState));
        }
        return returnList;
    }
}
