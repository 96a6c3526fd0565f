/*
 * Stand-in for the native Magisk check library (libdevicechecker.so) that MagiskNative loads. The
 * web build compiles it for the machine it runs on (web/pom.xml). A running Magisk shows in the
 * process's mount table (its mirrors and overlays) and among the Unix sockets it listens on.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

/* 1 if a line of the file at path contains word; 0 if none does or the file can't be read. */
static int file_mentions(const char *path, const char *word) {
    char line[4096];
    int found = 0;
    FILE *file = fopen(path, "r");
    if (file == NULL) return 0;
    while (!found && fgets(line, sizeof line, file) != NULL) found = strstr(line, word) != NULL;
    fclose(file);
    return found;
}

JNIEXPORT jboolean JNICALL
Java_com_rensatec_ethermobilesdk_devicechecker_magisk_native_1_MagiskNative_isMagiskPresentNative(JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
    return file_mentions("/proc/self/mounts", "magisk") || file_mentions("/proc/net/unix", "magisk")
        ? JNI_TRUE : JNI_FALSE;
}
