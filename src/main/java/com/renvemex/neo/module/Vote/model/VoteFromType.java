/*
 * Names where a vote list is drawn from; voteFromTypeString gives each constant's lowercase query
 * value.
 */
package com.renvemex.neo.module.Vote.model;

public enum  VoteFromType {
    HOME,
    OWN,
    JOIN;

    public String voteFromTypeString() {
        switch (this) {
            case HOME:
                return "home";
            case OWN:
                return "own";
            case JOIN:
                return "join";
        }
        return "";
    }
}
