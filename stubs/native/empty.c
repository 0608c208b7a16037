/*
 * Stand-in for the four codec libraries LibPVS loads before libmyplayer.so (libavutil-52.so,
 * libavcodec-55.so, libavformat-55.so, libswscale-2.so): empty, since the player stand-in decodes nothing.
 */
