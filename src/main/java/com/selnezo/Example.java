/*
 * Reads all of standard input as one JSON answer, passes it to the ResponseExtractor call named by
 * the first argument, and prints the result. The switch only picks which extractor runs and how
 * its result is printed. No call runs until the whole input has been read.
 */
package com.selnezo;

import com.selnezo.safe.ResponseExtractor;

import java.io.IOException;

/**
 * Reads one JSON answer from standard input and prints what the call named by the first argument
 * returns: sessionId, roles, issueType NAME, issue or missions.
 */
public class Example {

    public static void main(String[] args) throws IOException {
        // Decodes with the platform's default charset and blocks until standard input closes.
        String answer = new String(System.in.readAllBytes());
        // With no arguments, args[0] throws ArrayIndexOutOfBoundsException before any output.
        switch (args[0]) {
            case "sessionId" -> System.out.println(ResponseExtractor.extractSessionId(answer));
            case "roles" -> System.out.println(ResponseExtractor.extractRoles(answer));
            case "issueType" -> {
                // The issueType call also needs args[1], the issue type name to look up.
                Pair<Integer, Integer> ids =
                        ResponseExtractor.extractIssueTypeIdAndNamingDefinitionId(answer, args[1]);
                // Prints the two ids on one line, for example "2 21", or the word null when no
                // pair comes back.
                System.out.println(ids == null ? null : ids.getFirst() + " " + ids.getSecond());
            }
            case "issue" -> System.out.println(ResponseExtractor.extractIssue(answer));
            case "missions" -> {
                // Prints one line per mission, in the order the extractor returns them, as id,
                // state, then briefing.
                for (Mission mission : ResponseExtractor.extractMissions(answer)) {
                    System.out.println(mission.getId() + " " + mission.getState() + " "
                            + mission.getBriefing());
                }
            }
            // Any other call name fails here, after the input has already been read.
            default -> throw new IllegalArgumentException("unknown call: " + args[0]);
        }
    }
}
