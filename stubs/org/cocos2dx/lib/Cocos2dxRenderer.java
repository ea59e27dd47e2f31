/*
 * Stand-in for the Cocos2d-x engine's renderer: it renders nothing, and only keeps whether the
 * game was resumed.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer
{
    public boolean resumed;

    public void handleOnResume()
    {
        resumed = true;
    }
}
