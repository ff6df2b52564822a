/*
 * Immutable value for one mission, holding its id, state and briefing text, which extractMissions
 * returns and Example prints.
 */
package com.selnezo;

public class Mission {

    private final int id;
    private final String briefing;
    private final int state;

    public Mission(int id, String briefing, int state) {
        this.id = id;
        this.briefing = briefing;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public String getBriefing() {
        return briefing;
    }

    public int getState() {
        return state;
    }
}
