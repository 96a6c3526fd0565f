#!/usr/bin/env perl
# stable-ids.pl APP_PACKAGE EMITTED_IDS R.java...
# Prints an aapt2 --stable-ids file that pins every id a hand-written R.java holds: its int fields, and
# the attrs inside its styleable arrays (S_attr = index into int[] S). Field names are mangled (a
# style "Widget.Box" is field Widget_Box): EMITTED_IDS (aapt2 --emit-ids of a first link) gives the
# real names back. Framework attrs (S_android_x, ids below 0x7f000000) need no pin.
use strict;
use warnings;

my ($pkg, $emitted, @files) = @ARGV;
my (%real, %pin);
my $missing = 0;
sub num { my $v = shift; return $v =~ /^0x/i ? hex($v) : $v + 0 }

open my $e, '<', $emitted or die "$emitted: $!";
while (my $line = <$e>) {
  next unless $line =~ m{^[^:]+:(\w+)/(\S+) = };
  my ($type, $name) = ($1, $2);
  (my $key = "$type/$name") =~ s/[.:-]/_/g;
  $real{$key} = "$type/$name";
}
for my $f (@files) {
  local $/;
  open my $h, '<', $f or die "$f: $!";
  my $src = <$h>;
  $src =~ s!//[^\n]*|/\*.*?\*/!!gs;
  my ($type, %arrays, @index) = ('');
  while ($src =~ m!class\s+(\w+)
                   | int\s*\[\]\s*(\w+)\s*=\s*(?:new\s+int\s*\[\]\s*)?\{([^\}]*)\}
                   | int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;!gx) {
    my ($cls, $arr, $body, $field, $value) = ($1, $2, $3, $4, $5);
    if (defined $cls) { $type = $cls; next }
    if (defined $arr) { $arrays{$arr} = [map { num($_) } ($body =~ /(0x[0-9a-fA-F]+|\d+)/g)]; next }
    if ($type eq 'styleable') { push @index, [$field, num($value)]; next }
    $pin{"$type/$field"} = num($value);
  }
  for my $i (@index) {    # S_attr = n: attr is element n of the longest array S that prefixes it
    my ($name, $n) = @$i;
    my ($s) = sort { length $b <=> length $a } grep { index($name, "${_}_") == 0 } keys %arrays;
    next unless defined $s && defined $arrays{$s}[$n];
    my $attr = substr $name, length($s) + 1;
    next if $attr =~ /^android_/ || $arrays{$s}[$n] < 0x7f000000;
    $pin{"attr/$attr"} = $arrays{$s}[$n];
  }
}
for my $k (sort keys %pin) {
  $missing++ unless exists $real{$k};
  printf "%s:%s = 0x%08x\n", $pkg, $real{$k} // $k, $pin{$k};
}
printf STDERR "stable-ids: %d ids pinned, %d of them name no resource (yet)\n", scalar(keys %pin), $missing;
