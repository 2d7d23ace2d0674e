// Stand-in for the game (not part of this project, not rebuilt): the types its API gives.
package com.joypie.operators;

public class GameRole {
    public int id;
    public String name;
    public int level;
    public int serverId;
    public String serverName;
}
