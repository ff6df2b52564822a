/*
 * JUnit tests for the static ResponseExtractor calls. Each test builds a JSON answer with json(),
 * passes it to one call, and asserts on the result. Together they fix the empty-input results:
 * roles give null, missions give an empty list, and an unmatched issue type gives null. They also
 * fix that a missing session key throws JSONException.
 */
package com.selnezo.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnezo.Mission;
import com.selnezo.Pair;

import java.util.Arrays;
import java.util.LinkedList;

import org.json.JSONException;
import org.junit.Test;

public class ResponseExtractorTest {

    /** Lets the JSON below be written with single quotes; the extractor gets double ones. */
    private static String json(String text) {
        // Every single quote becomes a double quote, so the text inside any test value cannot hold
        // an apostrophe.
        return text.replace('\'', '"');
    }

    @Test
    public void extractsSessionId() {
        assertEquals("s-42", ResponseExtractor.extractSessionId(json("{'SessionId':'s-42'}")));
    }

    @Test(expected = JSONException.class)
    public void missingSessionIdThrows() {
        // Only "Session" is present, not "SessionId", so the lookup throws instead of returning
        // null.
        ResponseExtractor.extractSessionId(json("{'Session':'s-42'}"));
    }

    @Test
    public void extractsRoleIdsInOrder() {
        String answer = json("{'Roles':[{'Id':7,'Name':'a'},{'Id':3},{'Id':5}]}");
        // Ids come back in input order (7, 3, 5), not sorted, and the extra Name field is ignored.
        assertEquals(Arrays.asList(7, 3, 5), ResponseExtractor.extractRoles(answer));
    }

    @Test
    public void emptyRolesGiveNull() {
        // An empty Roles array gives null, not an empty list.
        assertNull(ResponseExtractor.extractRoles(json("{'Roles':[]}")));
    }

    @Test
    public void extractsIssueTypeAndNamingDefinitionIds() {
        String answer = json("{'IssueTypes':[{'Name':'Task','Id':1,'PropertyDefinitions':"
                + "[{'Id':10,'IssuePropertyDefinitionType':4}]},{'Name':'Mission','Id':2,"
                + "'PropertyDefinitions':[{'Id':20,'IssuePropertyDefinitionType':1},"
                + "{'Id':21,'IssuePropertyDefinitionType':4}]}]}");
        // "Mission" has definition 20 of type 1 and definition 21 of type 4. The expected 21 shows
        // the type-4 definition is the one taken. Task's definition 10 is not used.
        Pair<Integer, Integer> ids =
                ResponseExtractor.extractIssueTypeIdAndNamingDefinitionId(answer, "Mission");
        assertEquals(Integer.valueOf(2), ids.getFirst());
        assertEquals(Integer.valueOf(21), ids.getSecond());
    }

    @Test
    public void issueTypeWithoutNameOrNamingDefinitionGivesNull() {
        String answer = json("{'IssueTypes':[{'Name':'Task','Id':0,'PropertyDefinitions':"
                + "[{'Id':9,'IssuePropertyDefinitionType':4}]},"
                + "{'Name':'Task','Id':1,'PropertyDefinitions':"
                + "[{'Id':10,'IssuePropertyDefinitionType':2}]}]}");
        assertNull(ResponseExtractor.extractIssueTypeIdAndNamingDefinitionId(answer, "Bug"));
        // Expects null for "Task" even though the first Task entry, with Id 0, has a type-4
        // definition. Only the second Task lacks one.
        assertNull(ResponseExtractor.extractIssueTypeIdAndNamingDefinitionId(answer, "Task"));
    }

    @Test
    public void extractsIssue() {
        String answer = json("{'Id':12,'Title':'Hold the pass'}");
        assertEquals(12, ResponseExtractor.extractIssue(answer).getInt("Id"));
        assertEquals("Hold the pass", ResponseExtractor.extractIssue(answer).getString("Title"));
    }

    @Test
    public void extractsEachMissionWithItsOwnBriefing() {
        // The first issue's briefing comes from the property with definition id 9, and the "x"
        // under id 3 is skipped. The second issue has no properties.
        String answer = json("{'ConnectedIssues':[{'ConnectedIssue':{'Id':1,'StateId':2,"
                + "'Properties':[{'PropertyDefinitionId':3,'Value':'x'},"
                + "{'PropertyDefinitionId':9,'Value':'Scout the ridge'}]}},"
                + "{'ConnectedIssue':{'Id':2,'StateId':3,'Properties':[]}}]}");
        LinkedList<Mission> missions = ResponseExtractor.extractMissions(answer);
        assertEquals(2, missions.size());
        assertEquals(1, missions.get(0).getId());
        assertEquals("Scout the ridge", missions.get(0).getBriefing());
        assertEquals(2, missions.get(0).getState());
        assertEquals(2, missions.get(1).getId());
        // With no matching property the briefing is an empty string, not null.
        assertEquals("", missions.get(1).getBriefing());
        assertEquals(3, missions.get(1).getState());
    }

    @Test
    public void noConnectedIssuesGiveNoMissions() {
        // Unlike empty roles, no connected issues give an empty list rather than null.
        assertTrue(ResponseExtractor.extractMissions(json("{'ConnectedIssues':[]}")).isEmpty());
    }
}
