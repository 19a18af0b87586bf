/*
 * Stand-in for the native engine library "sandengine" (the game's simulation and GL renderer),
 * which is not rebuilt here. It binds Engine's seven natives so the Java side runs:
 * emulationloop blocks until pause is called, getzoom returns the last zoom it was told,
 * everything else returns at once. The companion library "sandtest" is built empty.
 */
#include <jni.h>
#include <pthread.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t paused_cond = PTHREAD_COND_INITIALIZER;
static int paused = 0;
static jint zoom = 0;

/* A config array carries the zoom right after its first 100. */
JNIEXPORT void JNICALL Java_com_brasanex_sandbox_sand_Engine_config(JNIEnv *env, jclass cls,
        jint width, jint height, jshortArray nconfig, jshort cfgLen) {
    jshort *values = (*env)->GetShortArrayElements(env, nconfig, NULL);
    for (int i = 0; i + 1 < cfgLen; i++) {
        if (values[i] == 100) {
            zoom = values[i + 1];
            break;
        }
    }
    (*env)->ReleaseShortArrayElements(env, nconfig, values, JNI_ABORT);
    pthread_mutex_lock(&lock);
    paused = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_brasanex_sandbox_sand_Engine_emulationloop(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    while (!paused) {
        pthread_cond_wait(&paused_cond, &lock);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_brasanex_sandbox_sand_Engine_force(JNIEnv *env, jclass cls, jshort command) {
}

JNIEXPORT jint JNICALL Java_com_brasanex_sandbox_sand_Engine_getzoom(JNIEnv *env, jclass cls) {
    return zoom;
}

JNIEXPORT void JNICALL Java_com_brasanex_sandbox_sand_Engine_pause(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    paused = 1;
    pthread_cond_broadcast(&paused_cond);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_brasanex_sandbox_sand_Engine_renderframe(JNIEnv *env, jclass cls) {
}

/* The 14-value settings message is key/value pairs; key 7 carries the zoom. */
JNIEXPORT void JNICALL Java_com_brasanex_sandbox_sand_Engine_sendarray(JNIEnv *env, jclass cls,
        jshortArray array, jshort length) {
    if (length != 14) {
        return;
    }
    jshort *values = (*env)->GetShortArrayElements(env, array, NULL);
    for (int i = 0; i + 1 < length; i += 2) {
        if (values[i] == 7) {
            zoom = values[i + 1];
        }
    }
    (*env)->ReleaseShortArrayElements(env, array, values, JNI_ABORT);
}
