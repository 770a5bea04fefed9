/*
 * Why a post appears in the follow feed: a context type, the actor count and the actors listed.
 */
package com.weldalin.pome.data.dto.post;

import java.util.List;

public class FollowContextDto {
    public String type;
    public Integer actorCount;
    public List<FollowActorDto> actors;
}
