/*
 * Native side of com.velnenix.jni.SnailEncrypt: AES-128 in ECB mode over whole 16-byte blocks,
 * in place, with no padding added or stripped (NetStream pads before it encrypts).
 */
#include <jni.h>
#include <openssl/aes.h>

static void crypt(JNIEnv *env, jbyteArray data, jbyteArray key, int encrypt)
{
    AES_KEY aes;
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *k = (*env)->GetByteArrayElements(env, key, NULL);
    jbyte *d = (*env)->GetByteArrayElements(env, data, NULL);
    if (encrypt)
        AES_set_encrypt_key((const unsigned char *) k, 128, &aes);
    else
        AES_set_decrypt_key((const unsigned char *) k, 128, &aes);
    for (jsize i = 0; i + 16 <= len; i += 16)
        AES_ecb_encrypt((unsigned char *) d + i, (unsigned char *) d + i, &aes,
                        encrypt ? AES_ENCRYPT : AES_DECRYPT);
    (*env)->ReleaseByteArrayElements(env, data, d, 0);
    (*env)->ReleaseByteArrayElements(env, key, k, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_velnenix_jni_SnailEncrypt_doEncrypt(JNIEnv *env, jclass cls, jbyteArray data, jbyteArray key)
{
    crypt(env, data, key, 1);
}

JNIEXPORT void JNICALL Java_com_velnenix_jni_SnailEncrypt_doDecrypt(JNIEnv *env, jclass cls, jbyteArray data, jbyteArray key)
{
    crypt(env, data, key, 0);
}
