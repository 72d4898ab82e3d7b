// Stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui.domain.EaseAvatarOptions): how
// avatars are drawn. The code asks for the options but sets none, so the class carries none.
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {
}
